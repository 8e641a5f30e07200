/*
 * Stand-in for the AdMob SDK's AdView (an ad service is not rebuilt here): an empty banner view
 * that loads nothing and reaches no network.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }
}
