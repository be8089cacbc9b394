/*
 * Supplies native feed ads to the news list through one shared adapter built from the first
 * PagesInfo it receives. When the ad model is PEGASI, the constructor creates a FeedListAdManager
 * for the configured position and threshold. getINativeAd then takes one ad from that manager and
 * wraps it as an ONewsAd, or starts a load and returns null when none is ready. The manager's
 * listener posts an AdsAvailableEvent when ads arrive and forwards clicks to the SDK-level
 * listeners. The static info field is read by click handling and getPosId, and is set only once
 * construction succeeds.
 */
package com.cmcm.newssdk.combined;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cmcm.adsdk.nativead.FeedListAdManager;
import com.cmcm.baseapi.ads.INativeAd;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.NewsUISdk;
import com.cmcm.newssdk.ad.INewsAdProvider;
import com.cmcm.newssdk.ad.IONewsAd;
import com.cmcm.newssdk.event.AdsAvailableEvent;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.sdk.SdkLogger;

public class NewsListPageAdAdapter implements INewsAdProvider {
    private static NewsListPageAdAdapter sInstance = null;
    private Context mContext;
    private FeedListAdManager mFeedListAdManager;
    private boolean initialized = false;
    private static PagesInfo info;

    private NewsListPageAdAdapter(Context context, PagesInfo info, Object extras){
        // Only the PEGASI model creates a manager; any other model leaves it null and the adapter
        // uninitialized.
        if(Model.AdModel.PEGASI == info.getmAdModel()){
            mFeedListAdManager = new FeedListAdManager(context, String.valueOf(info.getmPosId()), info.getmThreshold());
            mFeedListAdManager.setFilterDuplicateAd(false);
            // mAdListener is already assigned at this point because field initializers run before
            // the constructor body.
            mFeedListAdManager.setFeedListener(mAdListener);
        }
        // A threshold of zero or below disables the adapter; info and context then stay unset, so
        // getPosId keeps returning 0.
        if(mFeedListAdManager == null || info.getmThreshold() <= 0){
            initialized = false;
            return;
        }
        NewsListPageAdAdapter.info = info;
        mContext = context;
        initialized = true;
    }

    /**
     * Only the first call builds the instance; later arguments are ignored, so the first PagesInfo
     * decides the ad setup for the whole process.
     */
    public static NewsListPageAdAdapter getInstance(Context context, PagesInfo info, Object extras){
        if(sInstance == null){
            synchronized (NewsListPageAdAdapter.class){
                if(sInstance == null){
                    sInstance = new NewsListPageAdAdapter(context, info, extras);
                }
            }
        }
        return sInstance;
    }

    public static int getPosId(){
        return info != null ? info.getmPosId() : 0;
    }

    @Override
    public IONewsAd getINativeAd(ONewsScenario scenario) {
        if(!initialized){
            return null;
        }
        if(scenario == null){
            SdkLogger.log("NewsListPageAdAdapter", "list to preLoad get INativeAd");
        } else {
            SdkLogger.log("NewsListPageAdAdapter", "list to get INativeAd");
        }
        if (Model.AdModel.PEGASI == info.getmAdModel()) {
            // When no ad is ready, a load is started and null returned; callers can ask again
            // after onAdsAvailable posts its AdsAvailableEvent.
            INativeAd ad = mFeedListAdManager.getAd(false);
            if(ad == null){
                mFeedListAdManager.loadAds();
                return null;
            }
            return transform(ad);
        }
        return null;
    }

    private FeedListAdManager.FeedListListener mAdListener = new FeedListAdManager.FeedListListener() {
        @Override
        public void onAdsAvailable() {
            AdsAvailableEvent event = new AdsAvailableEvent();
            event.setAvailable(true);
            event.post();
            SdkLogger.log("NewsListPageAdAdapter", " onAdsAvailable ====================");
        }

        @Override
        public void onAdClick(INativeAd ad) {
            // Clicks go to the raw-ad listener and to the UI listener with a wrapped ad and the
            // position id, each only when registered.
            if(NewsSdk.INSTANCE.getOnAdClickListener() != null){
                NewsSdk.INSTANCE.getOnAdClickListener().OnAdClicked(ad);
            }
            if(NewsUISdk.INSTANCE.getNewsItemListener() != null){
                ONewsAd oNewsAd = new ONewsAd(ad);
                NewsUISdk.INSTANCE.getNewsItemListener().onAdClicked(oNewsAd, NewsListPageAdAdapter.info.getmPosId());
            }
        }
    };

    private IONewsAd transform(@NonNull INativeAd ads){
        return new ONewsAd(ads);
    }
}
