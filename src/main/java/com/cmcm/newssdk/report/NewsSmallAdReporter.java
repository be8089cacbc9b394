package com.cmcm.newssdk.report;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.manager.DmcManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports whether the detail page's small ads became available.
 */
public class NewsSmallAdReporter {
    public static final String KEY = "news_detail_small_ad";
    private boolean mAdsAvailable;

    public void setAdsAvailable(boolean available) {
        mAdsAvailable = available;
    }

    public void report() {
        Map<String, String> map = new HashMap<>();
        map.put("ads_available", String.valueOf(mAdsAvailable));
        DmcManager.getInstance(NewsSdk.INSTANCE.getAppContext()).reportData(KEY, map);
    }
}
