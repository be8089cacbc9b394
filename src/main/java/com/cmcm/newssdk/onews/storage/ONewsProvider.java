package com.cmcm.newssdk.onews.storage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The content URIs the news storage announces its changes on, built from AUTHORITY.
 */
public class ONewsProvider {
    /** Set by the host (NewsSdk.onAppAttached); the package name + ".onews" when not set. */
    public static String AUTHORITY;
    /** Stored news items. */
    public static Uri URI_NEWS;
    /** Stored response headers. */
    public static Uri URI_HEADER;

    public static void initUris(Context ctx) {
        // An AUTHORITY the host set earlier is kept; only a null or empty one gets the default.
        if (TextUtils.isEmpty(AUTHORITY)) {
            AUTHORITY = ctx.getPackageName() + ".onews";
        }
        Uri base = Uri.parse("content://" + AUTHORITY);
        URI_NEWS = Uri.withAppendedPath(base, "news");
        URI_HEADER = Uri.withAppendedPath(base, "header");
    }
}
