// Stand-in for the Orion native ad: load() hands the next creative a test queued (queueAd), and
// fails otherwise; records the request, the registered view and the clicks.
package com.cmcm.orion.picks.api;

import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;

public class OrionNativeAd {
    public static final int ERROR_NO_FILL = 1;
    private static final Deque<OrionNativeAd> sQueued = new ArrayDeque<>();
    private static OrionNativeAd sLastRequest;
    private final String mUnitId;
    private int mRequestAdNum;
    private OrionNativeListener mListener;
    private String mTitle, mBody, mButtonTxt, mCoverUrl, mIconUrl;
    private Double mRating;
    private View mView;
    private int mClicks;

    public OrionNativeAd(String unitId) {
        mUnitId = unitId;
    }

    /** For tests: queues a creative for the next load(). */
    public static OrionNativeAd queueAd(String title, String body, String buttonTxt, String coverUrl,
                                        String iconUrl, Double rating) {
        OrionNativeAd ad = new OrionNativeAd(null);
        ad.mTitle = title;
        ad.mBody = body;
        ad.mButtonTxt = buttonTxt;
        ad.mCoverUrl = coverUrl;
        ad.mIconUrl = iconUrl;
        ad.mRating = rating;
        sQueued.add(ad);
        return ad;
    }

    /** For tests: the ad load() was last called on. */
    public static OrionNativeAd getLastRequest() {
        return sLastRequest;
    }

    public String getUnitId() {
        return mUnitId;
    }

    public int getRequestAdNum() {
        return mRequestAdNum;
    }

    public View getRegisteredView() {
        return mView;
    }

    public int getClickCount() {
        return mClicks;
    }

    public void setRequestAdNum(int num) {
        mRequestAdNum = num;
    }

    public void setListener(OrionNativeListener listener) {
        mListener = listener;
    }

    public void load() {
        sLastRequest = this;
        OrionNativeAd ad = sQueued.poll();
        if (ad != null) {
            mListener.onAdLoaded(ad);
        } else {
            mListener.onFailed(ERROR_NO_FILL);
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public String getAdBody() {
        return mBody;
    }

    public String getButtonTxt() {
        return mButtonTxt;
    }

    public String getCoverImageUrl() {
        return mCoverUrl;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public Double getRating() {
        return mRating;
    }

    public void registerViewForInteraction(View view) {
        mView = view;
    }

    public void unregisterView() {
        mView = null;
    }

    public void handleClick() {
        mClicks++;
    }

    public interface OrionNativeListener {
        void onAdLoaded(OrionNativeAd ad);

        void onFailed(int errorCode);
    }

    public interface ImpressionListener {
        void onLoggingImpression();
    }
}
