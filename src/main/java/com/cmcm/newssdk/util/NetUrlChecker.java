package com.cmcm.newssdk.util;

import android.webkit.URLUtil;

/**
 * Tells network urls from local paths.
 */
public class NetUrlChecker {

    /**
     * True for http and https urls.
     */
    public static boolean isNetUrl(String url) {
        // Only the scheme prefix is checked. Null and every other scheme give false.
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }
}
