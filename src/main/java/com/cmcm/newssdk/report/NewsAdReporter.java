/*
 * Sends one DMC report under mKey with a single field, ads_available, holding the last value
 * passed to setAdsAvailable, or false if it was never set.
 */
package com.cmcm.newssdk.report;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.manager.DmcManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports whether the detail page's big ad became available.
 */
public class NewsAdReporter {
    public static final String KEY = "news_detail_ad";
    private final String mKey;
    private boolean mAdsAvailable;

    public NewsAdReporter() {
        this(KEY);
    }

    /**
     * Package-private so that a subclass can report under its own key, as NewsSmallAdReporter does
     * with news_detail_small_ad.
     */
    NewsAdReporter(String key) {
        mKey = key;
    }

    public void setAdsAvailable(boolean available) {
        mAdsAvailable = available;
    }

    public void report() {
        Map<String, String> map = new HashMap<>();
        map.put("ads_available", String.valueOf(mAdsAvailable));
        DmcManager.getInstance(NewsSdk.INSTANCE.getAppContext()).reportData(mKey, map);
    }
}
