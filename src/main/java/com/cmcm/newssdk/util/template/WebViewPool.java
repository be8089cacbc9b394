package com.cmcm.newssdk.util.template;

/**
 * One slot of WebViewPoolManager: its position and whether it is handed out.
 */
public class WebViewPool {
    /**
     * Plain public fields with no locking. A new slot starts with false and 0.
     */
    public boolean inUse;
    public int index;
}
