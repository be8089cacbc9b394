/*
 * Eagerly created singleton whose provider starts as null; getProvider returns null until
 * setProvider is called, and each later call replaces the provider.
 */
package com.cmcm.newssdk.ad;

/**
 * Holds the list page's ad provider.
 */
public class ONewsAds {
    private static final ONewsAds sInstance = new ONewsAds();
    private INewsAdProvider mProvider;

    private ONewsAds() {
    }

    public static ONewsAds getInstance() {
        return sInstance;
    }

    public void setProvider(INewsAdProvider provider) {
        mProvider = provider;
    }

    public INewsAdProvider getProvider() {
        return mProvider;
    }
}
