/*
 * Adapts an INativeAd to the news SDK's IONewsAd interface so list views can show and track it.
 * Display data, view registration and click callbacks are delegated to the wrapped ad.
 * Identifiers, extra parameters, the app show type and the icon resource id return fixed null or 0
 * values, and their setters do nothing.
 */
package com.cmcm.newssdk.combined;

import android.view.View;

import com.cmcm.baseapi.ads.INativeAd;
import com.cmcm.newssdk.ad.IONewsAd;
import com.cmcm.newssdk.ad.IONewsAdClick;

import java.util.List;
import java.util.Map;

public class ONewsAd implements IONewsAd {
    private INativeAd mINativeAd;

    public ONewsAd(INativeAd ad){
        mINativeAd = ad;
    }

    @Override
    public void registerViewForInteraction(View container) {
        // Registering the container hands impression and click tracking for that view to the
        // wrapped ad; unRegisterViewForInteraction releases it through unregisterView.
        mINativeAd.registerViewForInteraction(container);
    }

    @Override
    public void registerViewForInteraction_withExtraReportParams(View container, Map<String, String> extra) {
        mINativeAd.registerViewForInteraction_withExtraReportParams(container, extra);
    }

    @Override
    public void unRegisterViewForInteraction() {
        mINativeAd.unregisterView();
    }

    @Override
    public String getAdMid() {
        return null;
    }

    @Override
    public String getAdPosId() {
        return null;
    }

    @Override
    public CharSequence getAdTitle() {
        return mINativeAd.getAdTitle();
    }

    @Override
    public String getAdCoverImageUrl() {
        return mINativeAd.getAdCoverImageUrl();
    }

    @Override
    public String getAdIconImageUrl() {
        return mINativeAd.getAdIconUrl();
    }

    @Override
    public boolean isAdBig() {
        // The three card-shape checks return false when no ad is wrapped; the other delegating
        // methods call the wrapped ad without a null check.
        return mINativeAd != null ? mINativeAd.isAdBigCard() : false;
    }

    @Override
    public boolean isAdSmall() {
        return mINativeAd != null ? mINativeAd.isAdSmallCard() : false;
    }

    @Override
    public boolean isAdThree() {
        return mINativeAd != null ? mINativeAd.isAdThreePic() : false;
    }

    @Override
    public String getAdBody() {
        return mINativeAd.getAdBody();
    }

    @Override
    public int getAdAppShowType() {
        return 0;
    }

    @Override
    public List<String> getExtPics() {
        return mINativeAd.getExtPics();
    }

    @Override
    public void setAdOnClickListener(final IONewsAdClick adOnClickListener) {
        // The news-level callback takes no argument, so the clicked INativeAd is dropped;
        // getAdOnClickListener still returns null after this is set.
        mINativeAd.setAdOnClickListener(new INativeAd.IAdOnClickListener() {
            @Override
            public void onAdClick(INativeAd ad) {
                adOnClickListener.onAdClick();
            }
        });
    }

    @Override
    public boolean isDownLoadApp() {
        return mINativeAd.isDownLoadApp();
    }

    @Override
    public String getPlancementId() {
        return null;
    }

    @Override
    public void setExtparams(Map<String, String> extParams) {

    }

    @Override
    public Map<String, String> getExtParamsc() {
        return null;
    }

    @Override
    public Object getAdObject() {
        return null;
    }

    @Override
    public int getResourceIconResId() {
        return 0;
    }

    @Override
    public String adType() {
        return mINativeAd.getAdTypeName();
    }

    @Override
    public void setAdCallToAction(String adCallToAction) {

    }

    /**
     * The call to action always comes from the wrapped ad; a value passed to setAdCallToAction is
     * discarded.
     */
    @Override
    public String getAdCallToAction() {
        return mINativeAd.getAdCallToAction();
    }

    @Override
    public IONewsAdClick getAdOnClickListener() {
        return null;
    }
}
