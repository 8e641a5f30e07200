/*
 * Stand-in for the icon-ad library's loader (an ad service is not rebuilt here): it logs when it
 * starts and stops loading, and loads no icons.
 */
package jp.maru.mrd;

import android.content.Context;
import android.util.Log;

public class IconLoader<T> {
    static final String TAG = "IconLoader";

    public IconLoader(String mediaCode, Context context) {
    }

    public void setRefreshInterval(int seconds) {
    }

    public void startLoading() {
        Log.i(TAG, "startLoading");
    }

    public void stopLoading() {
        Log.i(TAG, "stopLoading");
    }
}
