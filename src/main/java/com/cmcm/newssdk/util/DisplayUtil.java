/*
 * Reads the display metrics of NewsSdk's app context again on every call.
 */
package com.cmcm.newssdk.util;

import android.util.DisplayMetrics;

import com.cmcm.newssdk.NewsSdk;

/**
 * Sizes from the app context's display metrics.
 */
public class DisplayUtil {

    /**
     * Multiplies dp by density and rounds, so 3 dp at density 1.5 gives 4.5, which rounds to 5 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * metrics().density);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    private static DisplayMetrics metrics() {
        return NewsSdk.INSTANCE.getAppContext().getResources().getDisplayMetrics();
    }
}
