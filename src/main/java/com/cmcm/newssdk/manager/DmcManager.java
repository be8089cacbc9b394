/*
 * Wraps the DmcContext singleton. The first getInstance call starts DmcContext up with callbacks
 * tied to SdkLogger.debug, and the instance then forwards reports and typed value lookups to
 * DmcContext. A static flag records whether a cloud configuration attempt succeeded; callers both
 * set and read it.
 */
package com.cmcm.newssdk.manager;

import android.content.Context;

import com.cmcm.dmc.sdk.DmcContext;
import com.cmcm.dmc.sdk.DmcStartupCallback;
import com.cmcm.newssdk.onews.sdk.SdkLogger;

import java.util.Map;

public class DmcManager {
    private static DmcManager instance;
    private Context mContext;
    /**
     * Static, so every caller sees the same value; false until setCloudConfigResult is called.
     */
    private static boolean isCloudConfigCompleted;
    
    public static final String UPDATE_ACTION = "com.cmplay.activesdk.cloud_cfg.update";

    /*
     * 获取实例的全局访问点
     */
    public static DmcManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (DmcManager.class) {
                if (instance == null) {
                    instance = new DmcManager(ctx);
                }
            }
        }
        return instance;
    }

    private DmcManager(Context ctx) {
        // startup uses its own ctx argument, so assigning mContext afterwards does not affect it.
        // It runs only once, inside the first getInstance call.
        startup(ctx);
        mContext = ctx;
    }

    private void startup(Context ctx) {
        // The callback answers each query: getFuncType echoes its input, autoCheckPermission
        // always returns true, and the other two follow SdkLogger.debug.
        DmcContext.getInstance().startup(ctx, 0, null, new DmcStartupCallback() {

            @Override
            public int getFuncType(int functionValue) {
                return functionValue;
            }

            /*
             * true 表示会目标机器权限check
             */
            @Override
            public boolean autoCheckPermission(boolean value) {
                return true;
            }

            @Override
            public String getReportEnv(String value) {
                // Non-debug builds report to "prod" and debug builds to "test".
                if (!SdkLogger.debug) {
                    return "prod";
                } else {
                    return "test";
                }
            }

            @Override
            public boolean debug(boolean value) {
                return SdkLogger.debug;
            }
        });
    }

    public void setCloudConfigResult(boolean isSuccess) {
        // Overwrites the previous result, so a later failure clears an earlier success.
        isCloudConfigCompleted = isSuccess;
    }

    public boolean isCloudConfigCompleted() {
        return isCloudConfigCompleted;
    }

    /*
      * DmcManagerPublic 方法
     */
    public void reportData(String key, String value) {
        DmcContext.getInstance().report(key, value);
    }

    public void reportData(String key, Map<String, String> map) {
        DmcContext.getInstance().report(key, map);
    }

    /**
     * The typed getters pass category, name and the fallback def straight to DmcContext; nothing
     * is cached here.
     */
    public String getStringValue(String category, final String name, final String def) {
        return DmcContext.getInstance().getStringValue(category, name, def);
    }

    public boolean getBoolValue(String category, final String name, final boolean def) {
        return DmcContext.getInstance().getBoolValue(category, name, def);
    }

    public int getIntValue(String category, final String name, final int def) {
        return DmcContext.getInstance().getIntValue(category, name, def);
    }

    public long getLongValue(String category, final String name, final long def) {
        return DmcContext.getInstance().getLongValue(category, name, def);
    }

    public double getDoubleValue(String category, final String name, final double def) {
        return DmcContext.getInstance().getDoubleValue(category, name, def);
    }
    /*
      * DmcManagerPublic 
      * End
     */
}
