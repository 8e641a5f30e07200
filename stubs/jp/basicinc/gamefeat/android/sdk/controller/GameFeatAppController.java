/*
 * Stand-in for the GameFeat SDK's controller (an ad service is not rebuilt here): it logs that it
 * was activated and asked to show its offer wall, and shows nothing.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.util.Log;

public class GameFeatAppController {
    private static final String TAG = "GameFeat";

    public void activateGF(Activity activity, boolean a, boolean b, boolean c) {
        Log.i(TAG, "activateGF");
    }

    public void show(Activity activity) {
        Log.i(TAG, "show offer wall");
    }
}
