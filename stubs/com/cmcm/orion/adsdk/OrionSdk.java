// Stand-in for the Orion ad SDK's entry point: no ad service; records the app id.
package com.cmcm.orion.adsdk;

import android.content.Context;

public class OrionSdk {
    private static String sAppId;

    public static void applicationInit(Context context, String appId) {
        sAppId = appId;
    }

    /** For tests: the app id of the last applicationInit. */
    public static String getAppId() {
        return sAppId;
    }
}
