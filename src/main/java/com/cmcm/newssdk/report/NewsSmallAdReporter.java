package com.cmcm.newssdk.report;

/**
 * Reports whether the detail page's small ads became available.
 */
public class NewsSmallAdReporter extends NewsAdReporter {
    public static final String KEY = "news_detail_small_ad";

    public NewsSmallAdReporter() {
        // Same ads_available payload as the big-ad reporter, under this key.
        super(KEY);
    }
}
