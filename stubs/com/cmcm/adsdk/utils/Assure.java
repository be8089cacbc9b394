// Stand-in for the CM ad SDK's argument checks: checkNotNull throws on null.
package com.cmcm.adsdk.utils;

public class Assure {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Assure.checkNotNull");
        }
    }
}
