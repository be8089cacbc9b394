/*
 * Declares one callback, onAdFailed, that receives an integer error code.
 */
package com.cmcm.newssdk.combined;

public interface INativeAdListener {
    void onAdFailed(int errorCode);
}
