// Stand-in for the CM ad SDK's base native ad: holds the creative fields an adapter sets and makes a
// click on a registered view call handleClick() and the click listener.
package com.cmcm.adsdk.base;

import android.view.View;

import com.cmcm.baseapi.ads.INativeAd;

import java.util.List;
import java.util.Map;

public abstract class CMBaseNativeAd implements INativeAd {
    protected ImpressionListener mImpressionListener;
    private IAdOnClickListener mClickListener;
    private String mTitle, mBody, mCallToAction, mCoverUrl, mIconUrl;
    private double mStarRate;
    private Map<String, String> mReportParams;
    private View mView;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setAdBody(String body) {
        mBody = body;
    }

    public void setAdCallToAction(String callToAction) {
        mCallToAction = callToAction;
    }

    public void setAdCoverImageUrl(String url) {
        mCoverUrl = url;
    }

    public void setAdIconUrl(String url) {
        mIconUrl = url;
    }

    public void setAdStarRate(double rate) {
        mStarRate = rate;
    }

    public double getAdStarRating() {
        return mStarRate;
    }

    /** For tests: the params the ad was registered with. */
    public Map<String, String> getReportParams() {
        return mReportParams;
    }

    @Override public String getAdTitle() {
        return mTitle;
    }

    @Override public String getAdBody() {
        return mBody;
    }

    @Override public String getAdCallToAction() {
        return mCallToAction;
    }

    @Override public String getAdCoverImageUrl() {
        return mCoverUrl;
    }

    @Override public String getAdIconUrl() {
        return mIconUrl;
    }

    @Override public List<String> getExtPics() {
        return null;
    }

    @Override public boolean isAdBigCard() {
        return false;
    }

    @Override public boolean isAdSmallCard() {
        return false;
    }

    @Override public boolean isAdThreePic() {
        return false;
    }

    @Override public boolean isDownLoadApp() {
        return false;
    }

    @Override public boolean registerViewForInteraction(View view) {
        bindClick(view);
        return true;
    }

    @Override public boolean registerViewForInteraction_withExtraReportParams(View view, Map<String, String> params) {
        mReportParams = params;
        bindClick(view);
        return registerViewForInteraction(view);
    }

    private void bindClick(View view) {
        mView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                handleClick();
                if (mClickListener != null) {
                    mClickListener.onAdClick(CMBaseNativeAd.this);
                }
            }
        });
    }

    @Override public void unregisterView() {
        if (mView != null) {
            mView.setOnClickListener(null);
            mView = null;
        }
    }

    @Override public void setAdOnClickListener(IAdOnClickListener listener) {
        mClickListener = listener;
    }

    @Override public void setImpressionListener(ImpressionListener listener) {
        mImpressionListener = listener;
    }
}
