// Stand-in for the Mobvista ad SDK's controller: holds what MobVistaSDK.init set.
package com.mobvista.msdk.base.controller;

import android.content.Context;
import android.location.Location;

public class SdkController {
    private static final SdkController INSTANCE = new SdkController();

    public Context context;
    public String appId;
    public Location location;

    public static SdkController getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public Location getLocation() {
        return location;
    }
}
