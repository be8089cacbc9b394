/*
 * Serves big and small native ads for detail pages from a FeedListAdManager, and only when the
 * page's ad model is PEGASI. The constructor decides readiness, and every public method returns
 * early when the adapter is not ready. Each append takes one cached ad, or starts a reload when
 * there is none. It wraps the ad in ONewsAd, builds the view through NativeAdProvider, registers
 * that view and the listeners on the raw ad, and adds the view to the container. unregisterView
 * later releases the wrappers that the appends stored.
 */
package com.cmcm.newssdk.combined;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cmcm.adsdk.nativead.FeedListAdManager;
import com.cmcm.baseapi.ads.INativeAd;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.NewsUISdk;
import com.cmcm.newssdk.R;
import com.cmcm.newssdk.report.NewsAdReporter;
import com.cmcm.newssdk.ad.IONewsAd;
import com.cmcm.newssdk.ad.IONewsAdClick;
import com.cmcm.newssdk.ad.NativeAdProvider;
import com.cmcm.newssdk.ad.iAdProvider;
import com.cmcm.newssdk.onews.sdk.SdkLogger;
import com.cmcm.newssdk.util.DisplayUtil;

import java.util.Map;

public class NewsDetailPageAdAdapter extends iAdProvider {
    /**
     * Static, so every instance shares it and it holds the info of the last instance that
     * initialized. getPosId and the click listener read it from here.
     */
    private static PagesInfo info;
    private boolean initialized = false;
    private INativeAd mAd;
    private IONewsAd mOperatorAd;
    private IONewsAd mOperatorSmallAd;
    private FeedListAdManager mFeedListAdManager;
    private Context mContext;
    private IONewsAdClick mIONewsAdClickListener;

    /**
     * Becomes ready only when the ad model is PEGASI and the threshold is above 0. A PEGASI page
     * with a threshold of 0 still builds a manager and listener but stays uninitialized, and in
     * that case info and mContext are not stored.
     */
    public NewsDetailPageAdAdapter(Context context, PagesInfo info, Object loginObj) {
        if (Model.AdModel.PEGASI == info.getmAdModel()) {
            mFeedListAdManager = new FeedListAdManager(context, String.valueOf(info.getmPosId()), info.getmThreshold());
            // mAdListener has a field initializer, which Java runs before this constructor body,
            // so it is already non-null here.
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
            // Each time the feed manager reports ads ready, a new NewsAdReporter records
            // availability.
            NewsAdReporter report = new NewsAdReporter();
            report.setAdsAvailable(true);
            report.report();
            SdkLogger.logInfo("NewsDetailPageAdAdapter", " onAdLoaded ====================");
        }
    };

    /**
     * Starts loading ads into the feed manager so a later append can find one. Does nothing before
     * initialization.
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
     * Returns 0 until some instance has initialized.
     */
    public static int getPosId() {
        return info != null ? info.getmPosId() : 0;
    }

    /**
     * Appends at most one ad per call. With an empty cache it calls loadAds and adds nothing. For
     * example, the first call on a fresh adapter may show no ad, while a later call made after
     * onAdsAvailable finds one.
     */
    @Override
    public void appendAdView(RelativeLayout container, Map<String, String> params) {

        if (!initialized) {
            SdkLogger.logInfo("NewsDetailPageAdAdapter", " appendAdView enter, but not Initialized");
            return;
        }
        SdkLogger.logInfo("NewsDetailPageAdAdapter", " NewsDetailPageAdAdapter appendAdView");
        // Cleared first, so that when no ad is available this call appends nothing rather than a
        // previous call's ad.
        mOperatorAd = null;
        INativeAd destAd = null;

        if (Model.AdModel.PEGASI == info.getmAdModel()) {
             destAd = mFeedListAdManager.getAd(false);
            if (destAd == null) {
                mFeedListAdManager.loadAds();
            } else {
                mOperatorAd = new ONewsAd(destAd);
            }
            SdkLogger.logInfo("NewsDetailPageAdAdapter", "destAd is null =" + destAd);
        }

        if (mOperatorAd != null) {
            String bitmapUrl = mOperatorAd.getAdCoverImageUrl();
            String title = mOperatorAd.getAdTitle().toString();
            String body = mOperatorAd.getAdBody();
            // Uses the four-argument overload, so the corner badge stays hidden.
            View adView = NativeAdProvider.createDefaultAdView(mOperatorAd, bitmapUrl, title, body);
            SdkLogger.logInfo("NewsDetailPageAdAdapter", "registerViewForInteraction_withExtraReportParams, params =" + params);
            if (Model.AdModel.PEGASI == this.info.mAdModel) {
                if (destAd != null) {
                    // Registration and listeners are attached to the raw ad, not the wrapper, and
                    // this happens even when container is null.
                    destAd.registerViewForInteraction_withExtraReportParams(adView, params);
                    destAd.setImpressionListener(mPegasiAdOnImpressionListener);
                    destAd.setAdOnClickListener(mPegasiAdOnClickListener);
                }
            }

            if (container != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                mOperatorAd.adType();

                // Side margins of 17 dp each, converted to pixels for the current display.
                layoutParams.setMargins(DisplayUtil.dpToPx(17), 0, DisplayUtil.dpToPx(17), 0);
                container.addView(adView, layoutParams);
                // Stamps the container with the time in milliseconds when the ad was added.
                container.setTag(System.currentTimeMillis());

            }
        }
    }

    /**
     * Reached through NativeAdProvider when a detail page is released.
     */
    @Override
    public void unregisterView() {
        // Each wrapper is unregistered and then set to null, so a repeated call does no further
        // work. Before initialization no append ever stored a wrapper, so the method returns at
        // once.
        if (!initialized) {
            return;
        }

        if (mOperatorAd != null) {
            mOperatorAd.unRegisterViewForInteraction();
            mOperatorAd = null;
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
     * Passes a click on a registered ad to the host's two optional listeners. NewsSdk's listener
     * gets the raw ad; NewsUISdk's listener gets a new ONewsAd wrapper plus the pos id from the
     * static info. Either listener may be absent, and then it is skipped.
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


    /**
     * Same flow as appendAdView, but with the small layout, the cover image, side margins taken
     * from a dimension resource, and a divider after the ad. It draws from the same feed manager,
     * so big and small requests take ads from one shared cache.
     */
    @Override
    public void appendSmallAdView(LinearLayout container, Map<String, String> params) {
        if (!initialized) {
            SdkLogger.logInfo("NewsDetailPageAdAdapter", " appendAdView enter, but not Initialized");
            return;
        }
        SdkLogger.logInfo("NewsDetailPageAdAdapter", " NewsDetailPageAdAdapter appendAdView");
        mOperatorSmallAd = null;
        INativeAd destAd = null;
        if (Model.AdModel.PEGASI == info.getmAdModel()) {
             destAd = mFeedListAdManager.getAd(false);
            if (destAd == null) {
                mFeedListAdManager.loadAds();
            } else {
                mOperatorSmallAd = new ONewsAd(destAd);
            }
            SdkLogger.logInfo("NewsDetailPageAdAdapter", "destAd is null =" + destAd);
        }


        if (mOperatorSmallAd != null) {
            View smallAdView = NativeAdProvider.createSmallAd(mOperatorSmallAd, mOperatorSmallAd.getAdCoverImageUrl(),
                    mOperatorSmallAd.getAdTitle().toString(), mOperatorSmallAd.getAdBody(), 0);
            SdkLogger.logInfo("NewsDetailPageAdAdapter", "registerViewForInteraction_withExtraReportParams, params =" + params);
            if (Model.AdModel.PEGASI == this.info.mAdModel) {
                if (destAd != null) {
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

                container.setTag(System.currentTimeMillis());
            }
        }
    }

}
