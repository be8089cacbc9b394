/*
 * Wraps one preferences file, news_sdk_sp, with typed get and set pairs for int, String and
 * boolean values. Each getter returns def when the key is absent. Writes use apply, so they reach
 * disk in the background while later reads in the same process see them at once.
 */
package com.cmcm.newssdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.newssdk.NewsSdk;

/**
 * SDK settings kept in the SharedPreferences of NewsSdk's app context, looked up on each call.
 */
public class SpHelper {
    private static final String SP_NAME = "news_sdk_sp";
    private static final SpHelper sInstance = new SpHelper();

    public static SpHelper getInstance() {
        return sInstance;
    }

    /**
     * Looked up through NewsSdk's app context on every call, so this depends on that context being
     * available whenever a getter or setter runs.
     */
    private SharedPreferences sp() {
        return NewsSdk.INSTANCE.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
