/*
 * Stand-in for the DMC cloud config and report SDK (a remote service that can't be had here).
 * Reports are kept, not sent; values come only from what a test's own call set (setValue), the
 * default otherwise. After startup it broadcasts the cloud config update action at once.
 */
package com.cmcm.dmc.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DmcContext {
    public static final String UPDATE_ACTION = "com.cmplay.activesdk.cloud_cfg.update";
    private static DmcContext sInstance;
    private final Map<String, Object> mReports = new HashMap<>();
    private final Map<String, Object> mValues = new HashMap<>();
    private DmcStartupCallback mCallback;
    private String mEnv;
    private boolean mDebug;

    public static synchronized DmcContext getInstance() {
        if (sInstance == null) {
            sInstance = new DmcContext();
        }
        return sInstance;
    }

    public void startup(Context ctx, int funcType, Object extra, DmcStartupCallback callback) {
        mCallback = callback;
        callback.getFuncType(funcType);
        callback.autoCheckPermission(true);
        mEnv = callback.getReportEnv("prod");
        mDebug = callback.debug(false);
        ctx.sendBroadcast(new Intent(UPDATE_ACTION));
    }

    public synchronized void report(String key, String value) {
        keep(key, value);
    }

    public synchronized void report(String key, Map<String, String> map) {
        keep(key, new HashMap<>(map));
    }

    private void keep(String key, Object value) {
        if (mDebug) {
            Log.d("DmcContext", mEnv + " report " + key + "=" + value);
        }
        mReports.put(key, value);
    }

    public String getStringValue(String category, String name, String def) {
        Object v = mValues.get(category + "/" + name);
        return v instanceof String ? (String) v : def;
    }

    public boolean getBoolValue(String category, String name, boolean def) {
        Object v = mValues.get(category + "/" + name);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public int getIntValue(String category, String name, int def) {
        Object v = mValues.get(category + "/" + name);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    public long getLongValue(String category, String name, long def) {
        Object v = mValues.get(category + "/" + name);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    public double getDoubleValue(String category, String name, double def) {
        Object v = mValues.get(category + "/" + name);
        return v instanceof Number ? ((Number) v).doubleValue() : def;
    }

    /** For tests: the callback startup was given. */
    public DmcStartupCallback getStartupCallback() {
        return mCallback;
    }

    /** For tests: the last value reported under key (a String or a Map). */
    public synchronized Object getReport(String key) {
        return mReports.get(key);
    }

    /** For tests: the value DMC answers for category and name. */
    public void setValue(String category, String name, Object value) {
        mValues.put(category + "/" + name, value);
    }
}
