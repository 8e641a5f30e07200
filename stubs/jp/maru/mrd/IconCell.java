/*
 * Stand-in for the icon-ad library's cell (an ad service is not rebuilt here): an empty view that
 * a layout declares and that logs when it joins a loader.
 */
package jp.maru.mrd;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class IconCell extends View {
    public IconCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addToIconLoader(IconLoader<?> loader) {
        Log.i(IconLoader.TAG, "cell " + getId() + " bound");
    }
}
