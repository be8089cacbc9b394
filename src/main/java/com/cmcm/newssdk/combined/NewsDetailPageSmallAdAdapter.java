/*
 * Serves small native ads for detail pages from a FeedListAdManager when the page's ad model is
 * PEGASI. It follows the same readiness rule and append flow as the big adapter. appendSmallAdView
 * takes one cached ad or starts a reload, builds the small view from the ad's icon image,
 * registers it, and adds it with a divider. The class does not override appendAdView, so that call
 * falls back to iAdProvider's no-op.
 */
package com.cmcm.newssdk.combined;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cmcm.adsdk.nativead.FeedListAdManager;
import com.cmcm.baseapi.ads.INativeAd;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.NewsUISdk;
import com.cmcm.newssdk.R;
import com.cmcm.newssdk.report.NewsSmallAdReporter;
import com.cmcm.newssdk.ad.IONewsAd;
import com.cmcm.newssdk.ad.IONewsAdClick;
import com.cmcm.newssdk.ad.NativeAdProvider;
import com.cmcm.newssdk.ad.iAdProvider;
import com.cmcm.newssdk.onews.sdk.SdkLogger;

import java.util.Map;

public class NewsDetailPageSmallAdAdapter extends iAdProvider{
    /**
     * Static and separate from NewsDetailPageAdAdapter's field. It holds the info of the last
     * small adapter that initialized.
     */
    private static PagesInfo info;
    private boolean initialized = false;
    private INativeAd mAd;
    private IONewsAd mOperatorSmallAd;
    private FeedListAdManager mFeedListAdManager;
    private Context mContext;
    private IONewsAdClick mIONewsAdClickListener;

    /**
     * Same readiness rule as the big adapter: the ad model must be PEGASI and the threshold above
     * 0; otherwise info and mContext are not stored.
     */
    public NewsDetailPageSmallAdAdapter(Context context, PagesInfo info, Object loginObj) {
        if (Model.AdModel.PEGASI == info.getmAdModel()) {
            mFeedListAdManager = new FeedListAdManager(context, String.valueOf(info.getmPosId()), info.getmThreshold());
            mFeedListAdManager.setFeedListener(mAdListener);
        }

        if (mFeedListAdManager == null || info.getmThreshold() <= 0) {
            this.initialized = false;
        } else {
            this.initialized = true;
            this.info = info;
            this.mContext = context;
        }
    }

    private FeedListAdManager.FeedListListener mAdListener = new FeedListAdManager.FeedListListener() {
        @Override
        public void onAdClick(INativeAd ad) {

        }

        @Override
        public void onAdsAvailable() {
            // Reports availability through NewsSmallAdReporter, so small-ad readiness is counted
            // apart from the big adapter's.
            NewsSmallAdReporter report = new NewsSmallAdReporter();
            report.setAdsAvailable(true);
            report.report();
            SdkLogger.logInfo("NewsDetailPageAdAdapter", " onAdLoaded ====================");
        }
    };

    /**
     * Starts loading ads into this adapter's own feed manager. Does nothing before initialization.
     */
    public void loadAd(){
        if (!initialized) {
            SdkLogger.logInfo("NewsDetailPageAdAdapter", " loadAd enter, but not Initialized");
            return;
        }

        SdkLogger.logInfo("NewsDetailPageAdAdapter", " NewsDetailPageAdAdapter preLoad");

        if (Model.AdModel.PEGASI == info.getmAdModel()){
            mFeedListAdManager.loadAds();
        }
    }

    /**
     * Returns 0 until some small adapter has initialized.
     */
    public static int getPosId() {
        return info != null ? info.getmPosId() : 0;
    }

    /**
     * Reached through NativeAdProvider when a detail page is released.
     */
    @Override
    public void unregisterView() {
        // mOperatorSmallAd is unregistered and then set to null, so a repeated call does no
        // further work.
        if (!initialized) {
            return;
        }

        if (mOperatorSmallAd != null) {
            mOperatorSmallAd.unRegisterViewForInteraction();
            mOperatorSmallAd = null;
        }

        if (mAd != null) {
            mAd.unregisterView();
            mAd = null;
        }
    }

    /**
     * Passes a click on a registered ad to NewsSdk's listener as the raw ad, and to NewsUISdk's
     * listener as a new ONewsAd wrapper with this class's static pos id. Each listener is skipped
     * when absent.
     */
    private INativeAd.IAdOnClickListener mPegasiAdOnClickListener = new INativeAd.IAdOnClickListener() {
        @Override
        public void onAdClick(INativeAd ad) {
            if (initialized) {
                if (ad == null) {
                    return;
                }

                if (NewsSdk.INSTANCE.getOnAdClickListener() != null) {
                    NewsSdk.INSTANCE.getOnAdClickListener().OnAdClicked(ad);
                }

                if (NewsUISdk.INSTANCE.getNewsItemListener() != null) {
                    ONewsAd oNewsAd = new ONewsAd(ad);
                    NewsUISdk.INSTANCE.getNewsItemListener().onAdClicked(oNewsAd, info.getmPosId());
                }
            }
        }
    };

    private INativeAd.ImpressionListener mPegasiAdOnImpressionListener = new INativeAd.ImpressionListener() {
        @Override
        public void onLoggingImpression() {
            if (initialized) {
                if (mAd == null) {
                    return;
                }
            }
        }
    };


    @Override
    public void appendSmallAdView(LinearLayout container, Map<String, String> params) {
        if (!initialized) {
            SdkLogger.logInfo("NewsDetailPageAdAdapter", " appendAdView enter, but not Initialized");
            return;
        }
        SdkLogger.logInfo("NewsDetailPageAdAdapter", " NewsDetailPageAdAdapter appendAdView");
        // Cleared first, so an empty cache appends nothing this call instead of an earlier ad.
        mOperatorSmallAd = null;
        INativeAd destAd = null;
        if (Model.AdModel.PEGASI == info.getmAdModel()) {
             destAd = mFeedListAdManager.getAd(false);
            // With an empty cache it calls loadAds and shows nothing now; a later call may find an
            // ad.
            if (destAd == null) {
                mFeedListAdManager.loadAds();
            } else {
                mOperatorSmallAd = new ONewsAd(destAd);
            }
            SdkLogger.logInfo("NewsDetailPageAdAdapter", "destAd is null =" + destAd);
        }


        if (mOperatorSmallAd != null) {
            // Unlike the big adapter's small view, this one shows the ad's icon image URL rather
            // than its cover image.
            View smallAdView = NativeAdProvider.createSmallAd(mOperatorSmallAd, mOperatorSmallAd.getAdIconImageUrl(),
                    mOperatorSmallAd.getAdTitle().toString(), mOperatorSmallAd.getAdBody(), 0);
            SdkLogger.logInfo("NewsDetailPageAdAdapter", "registerViewForInteraction_withExtraReportParams, params =" + params);
            if (Model.AdModel.PEGASI == this.info.mAdModel) {
                if (destAd != null) {
                    // The view is registered on the raw ad, and this happens even when container
                    // is null.
                    destAd.registerViewForInteraction_withExtraReportParams(smallAdView, params);
                    destAd.setImpressionListener(mPegasiAdOnImpressionListener);
                    destAd.setAdOnClickListener(mPegasiAdOnClickListener);
                }
            }

            if (container != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                mOperatorSmallAd.adType();
                layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.onews_native_ad_detail_padding), 0,
                        mContext.getResources().getDimensionPixelSize(R.dimen.onews_native_ad_detail_padding), 0);
                container.addView(smallAdView, layoutParams);

                if (smallAdView != null) {
                    // Adds a divider row directly after the ad inside the same container.
                    container.addView(View.inflate(NewsSdk.INSTANCE.getAppContext(), R.layout.onews_fragment_related_news_list_divider, null));
                }

                // Stamps the container with the time in milliseconds when the ad was added.
                container.setTag(System.currentTimeMillis());
            }
        }
    }
}
