package com.cmcm.newssdk.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfoHelper {
    /** The device's ANDROID_ID, or null when it has none. */
    public static String getDeviceId(Context ctx) {
        // Read on every call; nothing is cached.
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
