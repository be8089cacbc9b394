/*
 * Stand-in for the DMC cloud config SDK's startup callback: DMC asks it for its settings at startup.
 */
package com.cmcm.dmc.sdk;

public interface DmcStartupCallback {
    int getFuncType(int value);

    boolean autoCheckPermission(boolean value);

    String getReportEnv(String value);

    boolean debug(boolean value);
}
