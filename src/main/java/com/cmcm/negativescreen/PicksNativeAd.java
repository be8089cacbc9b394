/*
 * Adapts an Orion native ad to the ad SDK's CMBaseNativeAd type. loadAdInner requests ads for the
 * unit id, and the onAdLoaded callback copies the loaded ad's title, body, button text, images and
 * rating into the base-class fields. Registering or unregistering a view and handling a click are
 * passed to the stored Orion ad and do nothing while none is stored. Load failures go to the
 * optional INativeAdListener, and impressions go to the base class's impression listener.
 */
package com.cmcm.negativescreen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.cmcm.adsdk.base.CMBaseNativeAd;
import com.cmcm.adsdk.utils.Assure;
import com.cmcm.newssdk.combined.INativeAdListener;
import com.cmcm.orion.adsdk.OrionSdk;
import com.cmcm.orion.picks.api.OrionNativeAd;

import acr.browser.lightning.R;

public class PicksNativeAd  extends CMBaseNativeAd implements OrionNativeAd.OrionNativeListener,
        OrionNativeAd.ImpressionListener {

  private   String mUnitId;
  private Context mContext;
  private View mAdView;
  private OrionNativeAd mOrionNativeAd;
  private INativeAdListener mINativeAdListener;

  public PicksNativeAd(@NonNull Context context, @Nullable String unitId) {
    // Every constructor call initialises the Orion SDK with the news mid from resources before any
    // load.
    OrionSdk.applicationInit(context, context.getString(R.string.news_mid));
    this.mContext = context;
    this.mUnitId = unitId;
  }
 public void setNativeAdListener(INativeAdListener iNativeAdListener){
   mINativeAdListener=iNativeAdListener;
 }
  public void loadAdInner() {

    // Fails early when no unit id was given, because the constructor accepts null.
    Assure.checkNotNull(mUnitId);
    OrionNativeAd mOrionNativeAd = new OrionNativeAd(mUnitId);
    // Requests up to 10 ads, and with this object as listener the result arrives in onAdLoaded or
    // onFailed.
    mOrionNativeAd.setRequestAdNum(10);
    mOrionNativeAd.setListener(this);
    mOrionNativeAd.load();
    Log.d("PicksNativeAd","loadAdInner ======================");
  }

  @Override public String getAdTypeName() {
    return "mp";
  }

  /**
   * Also reports an impression as soon as a view is registered, and returns false in every case.
   */
  @Override public boolean registerViewForInteraction(View view) {
    this.mAdView = view;
    if (this.mOrionNativeAd != null) {
      this.mOrionNativeAd.registerViewForInteraction(view);
    }
    if (mImpressionListener != null){
      mImpressionListener.onLoggingImpression();
    }


    return false;
  }

  @Override public void unregisterView() {
    // Unregisters only when a view was registered and an ad is stored.
    if ((this.mAdView != null) && (this.mOrionNativeAd != null)) {
      this.mOrionNativeAd.unregisterView();
    }
  }

  @Override public Object getAdObject() {
    return mOrionNativeAd;
  }

  @Override public void handleClick() {
    if (this.mOrionNativeAd != null) {
      this.mOrionNativeAd.handleClick();
    }
  }

  @Override public void onLoggingImpression() {
    if (mImpressionListener != null) {
      mImpressionListener.onLoggingImpression();
    }
  }

  @Override public void onAdLoaded(OrionNativeAd orionNativeAd) {
    Log.d("PicksNativeAd"," onAdLoaded ======================");
    this.mOrionNativeAd = orionNativeAd;
    setTitle(orionNativeAd.getTitle());
    setAdBody(orionNativeAd.getAdBody());
    setAdCallToAction(orionNativeAd.getButtonTxt());
    setAdCoverImageUrl(orionNativeAd.getCoverImageUrl());
    setAdIconUrl(orionNativeAd.getIconUrl());
    // Concatenating with an empty string turns a null rating into the text null, which is replaced
    // by 0 so that parseDouble gets a number; a rating of 4.5 becomes the text 4.5 and then the
    // double 4.5.
    String starRating = "" + orionNativeAd.getRating();
    if (starRating.equals("null")) {
      starRating = "0";
    }
    setAdStarRate(Double.parseDouble(starRating));

  }

  /**
   * Hands the load failure's error code to the native ad listener, if one is set.
   */
  @Override public void onFailed(int i) {
    if (mINativeAdListener != null) {
      mINativeAdListener.onAdFailed(i);
    }
  }
}
