// Stand-in for the CM ad SDK's feed ad manager: no ad service; loadAds() takes the ads a test offered
// for the position (offerAd) into this manager's pool, getAd() serves from that pool (null when empty).
// A served ad's clicks go to the feed listener.
package com.cmcm.adsdk.nativead;

import android.content.Context;

import com.cmcm.baseapi.ads.INativeAd;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class FeedListAdManager {
    private static final Map<String, Deque<INativeAd>> sOffered = new HashMap<>();
    private final Deque<INativeAd> mLoaded = new ArrayDeque<>();
    private final String mPosId;
    private FeedListListener mListener;

    public FeedListAdManager(Context context, String posId, int threshold) {
        mPosId = posId;
    }

    /** For tests: an ad the next loadAds() for posId receives. */
    public static void offerAd(String posId, INativeAd ad) {
        offered(posId).add(ad);
    }

    private static Deque<INativeAd> offered(String posId) {
        return sOffered.computeIfAbsent(posId, k -> new ArrayDeque<>());
    }

    public void setFilterDuplicateAd(boolean filter) {
    }

    public void setFeedListener(FeedListListener listener) {
        mListener = listener;
    }

    public void loadAds() {
        Deque<INativeAd> offered = offered(mPosId);
        mLoaded.addAll(offered);
        offered.clear();
        if (!mLoaded.isEmpty() && mListener != null) {
            mListener.onAdsAvailable();
        }
    }

    /** The ad served reports its clicks to the feed listener until its user sets another listener. */
    public INativeAd getAd(boolean preload) {
        INativeAd ad = mLoaded.poll();
        if (ad != null) {
            ad.setAdOnClickListener(new INativeAd.IAdOnClickListener() {
                @Override
                public void onAdClick(INativeAd clicked) {
                    mListener.onAdClick(clicked);
                }
            });
        }
        return ad;
    }

    public interface FeedListListener {
        void onAdsAvailable();

        void onAdClick(INativeAd ad);
    }
}
