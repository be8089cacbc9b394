/*
 * Starts the CM ad manager with the given app and publisher ids, then builds one ad adapter for
 * each PagesInfo and hands it to its user: list pages go to ONewsAds, detail and small-detail
 * pages to the NativeAdProvider singleton.
 */
package com.cmcm.newssdk.combined;

import android.content.Context;

import com.cmcm.adsdk.CMAdManager;
import com.cmcm.newssdk.ad.NativeAdProvider;
import com.cmcm.newssdk.ad.ONewsAds;
import com.cmcm.newssdk.onews.sdk.SdkLogger;

import java.util.List;

public enum NewsCombinedSdk {
    INSTANCE;


    public void init(Context context, String cmsAppId, String pubId, List<PagesInfo> pages, Object loginObj){
        // Runs before the loop, so the ad manager is set up before any adapter constructs its
        // FeedListAdManager.
        CMAdManager.applicationInit(context,cmsAppId,false,pubId);
        if (SdkLogger.enabled) {
            SdkLogger.logInfo("NewsCombinedSdk", "CMAdManager.enableLog()");
            CMAdManager.enableLog();
        }
        // A null pages list throws here; an empty one only initializes the ad manager.
        for(PagesInfo info : pages){
            initNewPages(context,info,loginObj);
        }
    }

    /**
     * Pages whose model is INVALID, or anything other than the three checked below, get no
     * adapter.
     */
    private void initNewPages(Context context, PagesInfo info, Object loginObj) {

        if (info.mPagesModel == Model.PagesModel.LIST) {
            ONewsAds.getInstance().setProvider(NewsListPageAdAdapter.getInstance(context, info, loginObj));
        } else if (info.mPagesModel == Model.PagesModel.DETAILS) {
            NativeAdProvider.getInstance().init(new NewsDetailPageAdAdapter(context, info, loginObj));
        } else if (info.mPagesModel == Model.PagesModel.DETAILS_SMALL){
            NativeAdProvider.getInstance().init(new NewsDetailPageSmallAdAdapter(context, info, loginObj));
        }
    }
}
