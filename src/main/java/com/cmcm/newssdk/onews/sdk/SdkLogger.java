package com.cmcm.newssdk.onews.sdk;

import android.util.Log;

/**
 * SDK log switch: setLogLevel above 0 turns logging and debug on, otherwise off. Errors are always
 * logged.
 */
public class SdkLogger {
    private static final String TAG = "NewsSdk";
    public static boolean enabled = false;
    public static boolean debug = false;

    public static void setLogLevel(int level) {
        // A level of 0 or below turns both off. The flags are public, so callers may also set them
        // directly.
        enabled = level > 0;
        debug = level > 0;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
