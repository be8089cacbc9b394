// Stand-in for the Mobvista ad SDK's settings store: holds only the settings a test's own call put.
package com.mobvista.msdk.setting;

import java.util.HashMap;
import java.util.Map;

public class SettingManager {
    private static final SettingManager INSTANCE = new SettingManager();
    private static final Map<String, AppSetting> SETTINGS = new HashMap<>();

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    /** The setting of the app, null when there is none. */
    public static AppSetting getAppSetting(String appId) {
        return SETTINGS.get(appId);
    }

    /** For tests: null removes it. */
    public static void putAppSetting(String appId, AppSetting setting) {
        SETTINGS.put(appId, setting);
    }
}
