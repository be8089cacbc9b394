// Stand-in for the Mobvista ad SDK's per-app setting (which the ad server sends): the switches a test gives.
package com.mobvista.msdk.setting;

public class AppSetting {
    private final int deviceIdSwitch;
    private final int androidIdSwitch;
    private final int locationSwitch;

    public AppSetting(int deviceIdSwitch, int androidIdSwitch, int locationSwitch) {
        this.deviceIdSwitch = deviceIdSwitch;
        this.androidIdSwitch = androidIdSwitch;
        this.locationSwitch = locationSwitch;
    }

    public int getDeviceIdSwitch() {
        return deviceIdSwitch;
    }

    public int getAndroidIdSwitch() {
        return androidIdSwitch;
    }

    public int getLocationSwitch() {
        return locationSwitch;
    }
}
