package com.cmcm.newssdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK state persisted in the SharedPreferences of the context it is given: the scenario-changed
 * flag, the server scenario and the list image mode.
 */
public class SDKConfigManager {
    private static final String SP_NAME = "news_sdk_config";
    private static final String KEY_SCENARIO_CHANGED = "scenario_changed";
    private static final String KEY_SERVER_SCENARIO = "news_server_scenario";
    private static final String KEY_ITEM_SHOWIMG = "news_item_showimg";
    private static SDKConfigManager sInstance;
    private final Context mContext;

    /**
     * Kept while the same context is passed; another context gets a new instance over its own
     * preferences.
     */
    public static synchronized SDKConfigManager getInstanse(Context ctx) {
        // Compared by identity, so a different context object always replaces the instance. The
        // held context stays referenced until it is replaced.
        if (sInstance == null || sInstance.mContext != ctx) {
            sInstance = new SDKConfigManager(ctx);
        }
        return sInstance;
    }

    private SDKConfigManager(Context ctx) {
        mContext = ctx;
    }

    private SharedPreferences sp() {
        // Fetched on each call, never cached in a field.
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void setScenarioChanged(boolean changed) {
        // apply writes to disk asynchronously, but later reads see the new value at once.
        sp().edit().putBoolean(KEY_SCENARIO_CHANGED, changed).apply();
    }

    public boolean isScenarioChanged() {
        // false when the flag was never set.
        return sp().getBoolean(KEY_SCENARIO_CHANGED, false);
    }

    public void setNEWS_SERVER_SCENARIO(String scenario) {
        // A null scenario removes the key, as SharedPreferences does for null strings.
        sp().edit().putString(KEY_SERVER_SCENARIO, scenario).apply();
    }

    /** List items show images unless turned off. */
    public void setNEWS_ITEM_SHOWIMG(boolean show) {
        sp().edit().putBoolean(KEY_ITEM_SHOWIMG, show).apply();
    }

    public boolean getNEWS_ITEM_SHOWIMG() {
        // true when never set, so images show by default.
        return sp().getBoolean(KEY_ITEM_SHOWIMG, true);
    }
}
