// Stand-in for the Mobvista ad SDK's status check: off unless a test's own call turned it on.
package com.mobvista.msdk.base.utils;

public class StatusUtils {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    /** For tests. */
    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
