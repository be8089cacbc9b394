/*
 * Stand-in for the DU ad network SDK (an ad service that can't be had here): init keeps the
 * placement configuration the app hands over; no ads are requested.
 */
package com.duapps.ad.base;

import android.content.Context;

public final class DuAdNetwork {

    private static String sConfig;

    private DuAdNetwork() {
    }

    public static void init(Context context, String config) {
        sConfig = config;
    }

    /**
     * The configuration given to init, or null before it.
     */
    public static String getConfig() {
        return sConfig;
    }
}
