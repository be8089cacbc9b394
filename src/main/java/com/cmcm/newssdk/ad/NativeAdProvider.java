/*
 * Holds the two detail-page ad adapters for the whole process, and offers static builders that
 * turn an IONewsAd into an inflated ad view. init places each adapter in the big or the small slot
 * according to its runtime class. The append and unregister calls then forward to that slot, and
 * only log when the slot is still empty. The adapters call createDefaultAdView or createSmallAd to
 * build the view. Each builder uses a Google native-ad layout for ads of type "ab" and the SDK's
 * own layout for any other type, then fills in the button, image, title and body.
 */
package com.cmcm.newssdk.ad;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.R;
import com.cmcm.newssdk.combined.NewsDetailPageAdAdapter;
import com.cmcm.newssdk.combined.NewsDetailPageSmallAdAdapter;
import com.cmcm.newssdk.onews.bitmapcache.AsyncImageView;
import com.cmcm.newssdk.onews.bitmapcache.BitmapLoader;
import com.cmcm.newssdk.onews.sdk.SdkLogger;
import com.cmcm.newssdk.util.DisplayUtil;
import com.cmcm.newssdk.util.NetUrlChecker;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.Map;

public class NativeAdProvider {
    private static NativeAdProvider sharedInstance = null;
    /**
     * Set only by init. It stays null until a NewsDetailPageAdAdapter is passed in, and each later
     * one replaces it.
     */
    private iAdProvider detailAdProvider;
    /**
     * Set only by init from a NewsDetailPageSmallAdAdapter, with the same replace-on-repeat rule
     * as detailAdProvider.
     */
    private iAdProvider smallDetailAdProvider;


    private NativeAdProvider() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static NativeAdProvider getInstance() {
        if (sharedInstance == null) {
            synchronized (NativeAdProvider.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sharedInstance == null) {
                    sharedInstance = new NativeAdProvider();
                }
            }
        }

        return sharedInstance;
    }

    /**
     * Sorting is by runtime class. A provider of any other iAdProvider subclass is ignored, and a
     * second provider of the same class replaces the first. Nothing forces init to run before the
     * forwarding methods; calls made before it only log.
     */
    public void init(iAdProvider provider) {
        if (SdkLogger.enabled) {
            SdkLogger.log("NativeAdProvider init");
        }

        if (provider instanceof NewsDetailPageAdAdapter) {
            detailAdProvider = provider;
        }

        if (provider instanceof NewsDetailPageSmallAdAdapter) {
            smallDetailAdProvider = provider;
        }
    }

    /**
     * Hands the big detail ad to the DETAILS adapter. Without that adapter, nothing is added to
     * container.
     */
    public void appendAdView(RelativeLayout container, Map<String, String> params) {
        if (detailAdProvider != null) {
            detailAdProvider.appendAdView(container, params);
        } else {
            SdkLogger.log("mAdProvider is null! please init NativeAdProvider");
        }
    }

    /**
     * Hands the small detail ad to the DETAILS_SMALL adapter, which is a separate slot from
     * appendAdView's.
     */
    public void appendSmallAdView(LinearLayout container, Map<String, String> params) {
        if (smallDetailAdProvider != null) {
            smallDetailAdProvider.appendSmallAdView(container, params);
        } else {
            SdkLogger.log("mAdProvider is null! please init NativeAdProvider");
        }
    }


    /**
     * Forwards to the adapter's unregisterView, which unregisters the ad from its view.
     */
    public void unregisterView() {
        if (detailAdProvider != null) {
            detailAdProvider.unregisterView();
        } else {
            SdkLogger.log("mAdProvider is null! please init NativeAdProvider");
        }
    }

    /**
     * Releases the small slot's ads through the same unregisterView that the big slot uses, since
     * iAdProvider has no separate small variant.
     */
    public void unregisterSmallView() {
        if (smallDetailAdProvider != null) {
            smallDetailAdProvider.unregisterView();
        } else {
            SdkLogger.log("mAdProvider is null! please init NativeAdProvider");
        }
    }


    /**
     * Passes 0 as iconRes, so views built through this overload never show the corner badge.
     */
    public static View createDefaultAdView(IONewsAd ad, String bitmapUrl, String title, String body) {
        return createDefaultAdView(ad, bitmapUrl, title, body, 0);
    }

    /**
     * @param ad        广告
     * @param bitmapUrl 广告图片地址，为空时不加载图片
     * @param title     广告标题
     * @param body      广告内容
     * @param iconRes   广告角标资源，不大于0时隐藏角标
     * @return View
     */
    public static View createDefaultAdView(IONewsAd ad, String bitmapUrl, String title, String body, int iconRes) {

        // Layout choice: adType "ab" with an app-install ad gets the install layout, and "ab"
        // otherwise gets the content layout. Any other type gets the SDK's own layout, including
        // null, because "ab".equals(null) is false. Only the two "ab" layouts make item_type
        // visible.
        String adType = ad.adType();
        View adView = null;
        if ("ab".equals(adType) && ad.isDownLoadApp()) {
            adView = View.inflate(NewsSdk.INSTANCE.getAppContext(), R.layout.admob_native_big_ad_layout_install, null);
            // Marks the item child as the ad's body view on the Google wrapper. bindBodyView does
            // nothing if item_container is not found.
            bindBodyView((NativeAppInstallAdView) adView.findViewById(R.id.item_container));
            adView.findViewById(R.id.item_type).setVisibility(View.VISIBLE);
        } else if ("ab".equals(adType) && ad.isDownLoadApp() == false) {
            adView = View.inflate(NewsSdk.INSTANCE.getAppContext(), R.layout.admob_native_big_ad_layout_context, null);
            bindBodyView((NativeContentAdView) adView.findViewById(R.id.item_container));
            adView.findViewById(R.id.item_type).setVisibility(View.VISIBLE);
        } else {
            adView = View.inflate(NewsSdk.INSTANCE.getAppContext(), R.layout.onews_native_ad_layout_new, null);
        }

        // With an empty or null call to action, the button keeps the text given in the layout.
        if (!TextUtils.isEmpty(ad.getAdCallToAction())) {
            ((Button) adView.findViewById(R.id.item_big_btn)).setText(ad.getAdCallToAction());
        }

        // A null or empty bitmapUrl skips all image work, so both image views stay as the layout
        // defines them.
        if (!TextUtils.isEmpty(bitmapUrl)) {
            SdkLogger.log("bindview image url is" + bitmapUrl);
            AsyncImageView item_img = (AsyncImageView) adView.findViewById(R.id.item_img);
            final ImageView media_box = (ImageView) adView.findViewById(R.id.item_local_img);
            // Remote URLs load into the AsyncImageView; any other string is loaded by BitmapLoader
            // into the plain ImageView. Each branch hides the other view, so only one image is
            // visible.
            if (NetUrlChecker.isNetUrl(bitmapUrl)) {
                SdkLogger.log("bindview image from net");
                item_img.setVisibility(View.VISIBLE);
                media_box.setVisibility(View.GONE);
                item_img.loadUrl(bitmapUrl);
            } else {
                SdkLogger.log("bindview image from local");
                item_img.setVisibility(View.GONE);
                media_box.setVisibility(View.VISIBLE);

                // The local image fills the screen width, with its height capped at 16:9. On a
                // 1080 px wide screen the cap is 1080 * 9 / 16 = 607 px, after integer division.
                int width = DisplayUtil.getScreenWidth();
                ViewGroup.LayoutParams lp = media_box.getLayoutParams();
                lp.width = width;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                media_box.setLayoutParams(lp);
                media_box.setMaxWidth(width);
                media_box.setMaxHeight(width * 9 / 16);
                BitmapLoader.getInstance().loadImage(bitmapUrl, new BitmapLoader.ImageLoadListener() {
                    @Override
                    public void onLoadImageComplete(final Bitmap bitmap, String s) {
                        // Posting through the view runs setImageBitmap on the view's UI thread,
                        // whatever thread delivers the load callback.
                        media_box.post(new Runnable() {
                            @Override
                            public void run() {
                                media_box.setImageBitmap(bitmap);
                            }
                        });

                    }
                });
            }


        }

        ((TextView) adView.findViewById(R.id.item_title)).setText(title);
        ((TextView) adView.findViewById(R.id.item_body)).setText(body);
        // An iconRes above 0 is shown as the badge. Zero or a negative value sets the badge to
        // GONE, so it takes no layout space.
        ImageView ad_icon = (ImageView) adView.findViewById(R.id.item_ad_icon);
        if (iconRes > 0) {
            ad_icon.setImageResource(iconRes);
            ad_icon.setVisibility(View.VISIBLE);
        } else {
            ad_icon.setVisibility(View.GONE);
        }


        return adView;
    }

    /**
     * Small counterpart of createDefaultAdView, with the same type-based layout choice. Unlike the
     * big view, both remote and local images go through the one AsyncImageView, and no corner
     * badge is set.
     */
    public static View createSmallAd(IONewsAd ad, String bitmapUrl, String title, String body, int iconRes) {

        String adType = ad.adType();

        View adView = null;
        if ("ab".equals(adType) && ad.isDownLoadApp()) {
            adView = View.inflate(NewsSdk.INSTANCE.getAppContext(), R.layout.admob_native_small_ad_layout_install, null);
            bindBodyView((NativeAppInstallAdView) adView.findViewById(R.id.item_container));
            adView.findViewById(R.id.item_type).setVisibility(View.VISIBLE);
        } else if ("ab".equals(adType) && ad.isDownLoadApp() == false) {
            adView = View.inflate(NewsSdk.INSTANCE.getAppContext(), R.layout.admob_native_small_ad_layout_context, null);
            bindBodyView((NativeContentAdView) adView.findViewById(R.id.item_container));
            adView.findViewById(R.id.item_type).setVisibility(View.VISIBLE);
        } else {
            adView = View.inflate(NewsSdk.INSTANCE.getAppContext(), R.layout.onews_native_small_ad_layout, null);
        }

        if (!TextUtils.isEmpty(ad.getAdCallToAction())) {
            ((Button) adView.findViewById(R.id.item_small_btn)).setText(ad.getAdCallToAction());
        }

        if (!TextUtils.isEmpty(bitmapUrl)) {
            SdkLogger.log("bindview image url is" + bitmapUrl);
            AsyncImageView item_img = (AsyncImageView) adView.findViewById(R.id.item_img);
            item_img.setDefaultImageResId(R.drawable.onews_sdk_item_small_default);
            if (NetUrlChecker.isNetUrl(bitmapUrl)) {
                SdkLogger.log("bindview image from net");
                item_img.setVisibility(View.VISIBLE);
                item_img.loadUrl(bitmapUrl);
            } else {
                SdkLogger.log("bindview image from local");
                // On the non-network path the view is sized to the screen width with the same 9:16
                // height cap as the big view, and loadUrl still receives the local string.
                int width = DisplayUtil.getScreenWidth();
                ViewGroup.LayoutParams lp = item_img.getLayoutParams();
                lp.width = width;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                item_img.setLayoutParams(lp);
                item_img.setMaxWidth(width);
                item_img.setMaxHeight(width * 9 / 16);
                item_img.loadUrl(bitmapUrl);
            }
        }

        ((TextView) adView.findViewById(R.id.item_title)).setText(title);
        ((TextView) adView.findViewById(R.id.item_body)).setText(body);

        return adView;
    }


    /**
     * There is one overload for each of the two Google native-ad view classes. Each returns early
     * on a null view and otherwise registers the child item as the ad's body view.
     */
    private static void bindBodyView(NativeContentAdView nativeContentAdView) {
        if (nativeContentAdView == null) {
            return;
        }
        nativeContentAdView.setBodyView(nativeContentAdView.findViewById(R.id.item));
    }

    private static void bindBodyView(NativeAppInstallAdView nativeAppInstallAdView) {
        if (nativeAppInstallAdView == null) {
            return;
        }
        nativeAppInstallAdView.setBodyView(nativeAppInstallAdView.findViewById(R.id.item));
    }

}
