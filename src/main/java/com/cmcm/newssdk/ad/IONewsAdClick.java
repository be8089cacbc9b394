package com.cmcm.newssdk.ad;

/**
 * Told when the user clicks an ad.
 */
public interface IONewsAdClick {
    /**
     * Called once per click of the ad it was set on through setAdOnClickListener.
     */
    void onAdClick();
}
