/*
 * Interface only: callers register an ad's container view for interaction and later unregister it,
 * read its text, image urls and size flags, and attach a click listener that getAdOnClickListener
 * returns.
 */
package com.cmcm.newssdk.ad;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * An ad as the news pages see it, whatever ad SDK produced it.
 */
public interface IONewsAd {
    void registerViewForInteraction(View container);

    void registerViewForInteraction_withExtraReportParams(View container, Map<String, String> extra);

    void unRegisterViewForInteraction();

    String getAdMid();

    String getAdPosId();

    CharSequence getAdTitle();

    String getAdCoverImageUrl();

    String getAdIconImageUrl();

    boolean isAdBig();

    boolean isAdSmall();

    boolean isAdThree();

    String getAdBody();

    int getAdAppShowType();

    List<String> getExtPics();

    void setAdOnClickListener(IONewsAdClick adOnClickListener);

    boolean isDownLoadApp();

    String getPlancementId();

    void setExtparams(Map<String, String> extParams);

    Map<String, String> getExtParamsc();

    /**
     * Returned as Object, so a caller that needs the concrete type must cast it.
     */
    Object getAdObject();

    int getResourceIconResId();

    String adType();

    void setAdCallToAction(String adCallToAction);

    String getAdCallToAction();

    IONewsAdClick getAdOnClickListener();
}
