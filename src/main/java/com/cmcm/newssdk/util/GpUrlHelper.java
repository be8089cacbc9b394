package com.cmcm.newssdk.util;

/**
 * Holds the Google Play url of the news app the SDK promotes (config key nr_gp_url).
 */
public class GpUrlHelper {
    private static String sNrGpUrl;

    public static void setNrGpUrl(String url) {
        // Kept in memory only, so it is lost when the process ends.
        sNrGpUrl = url;
    }
}
