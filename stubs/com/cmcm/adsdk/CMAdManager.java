// Stand-in for the CM ad SDK's entry point: no ad service; records the loader classes registered.
package com.cmcm.adsdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class CMAdManager {
    private static final LoaderFactory sFactory = new LoaderFactory();

    public static void applicationInit(Context context, String appId, boolean debug, String pubId) {
    }

    public static void enableLog() {
    }

    public static LoaderFactory createFactory() {
        return sFactory;
    }

    public static class LoaderFactory {
        private final Map<String, String> mLoaders = new HashMap<>();

        public void addLoaderClass(String key, String className) {
            mLoaders.put(key, className);
        }

        /** For tests: the class name registered under key, or null. */
        public String getLoaderClass(String key) {
            return mLoaders.get(key);
        }
    }
}
