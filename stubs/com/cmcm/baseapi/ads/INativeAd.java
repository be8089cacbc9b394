// Stand-in for the CM ad SDK's native ad interface: only the members the news SDK and its adapters call.
package com.cmcm.baseapi.ads;

import android.view.View;

import java.util.List;
import java.util.Map;

public interface INativeAd {
    String getAdTypeName();

    String getAdTitle();

    String getAdBody();

    String getAdCallToAction();

    String getAdCoverImageUrl();

    String getAdIconUrl();

    List<String> getExtPics();

    boolean isAdBigCard();

    boolean isAdSmallCard();

    boolean isAdThreePic();

    boolean isDownLoadApp();

    Object getAdObject();

    boolean registerViewForInteraction(View view);

    boolean registerViewForInteraction_withExtraReportParams(View view, Map<String, String> params);

    void unregisterView();

    void handleClick();

    void setAdOnClickListener(IAdOnClickListener listener);

    void setImpressionListener(ImpressionListener listener);

    interface IAdOnClickListener {
        void onAdClick(INativeAd ad);
    }

    interface ImpressionListener {
        void onLoggingImpression();
    }
}
