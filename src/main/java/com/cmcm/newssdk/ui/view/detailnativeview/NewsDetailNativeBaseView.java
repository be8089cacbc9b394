package com.cmcm.newssdk.ui.view.detailnativeview;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.cmcm.newssdk.NewsUISdk;
import com.cmcm.newssdk.ad.NativeAdProvider;
import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import java.util.HashMap;
import java.util.Map;

/**
 * One-page detail of one news: the page of its originalurl with the big ad and the small ads
 * below it, all in one scrolling column.
 */
public class NewsDetailNativeBaseView extends FrameLayout {
    private ONews mNews;
    private ONewsScenario mScenario;
    private WebView mWebView;
    private RelativeLayout mAdLayout;
    private LinearLayout mSmallAdLayout;

    /**
     * news must be non-null for initView. scenario may be null.
     */
    public NewsDetailNativeBaseView(Context context, ONews news, ONewsScenario scenario) {
        super(context);
        mNews = news;
        mScenario = scenario;

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        mWebView = new WebView(context);
        // A plain client keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mAdLayout = new RelativeLayout(context);
        mSmallAdLayout = new LinearLayout(context);
        mSmallAdLayout.setOrientation(LinearLayout.VERTICAL);
        // WRAP_CONTENT lets the page grow to its full height, so the ScrollView scrolls the page
        // and the ads as one column.
        column.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(mAdLayout);
        column.addView(mSmallAdLayout);

        // A ScrollView takes one direct child, which is why everything sits in the column.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        addView(scroll);
    }

    /**
     * Loads the news page and, when detail ads are enabled, fills the ad slots; the news id and
     * scenario go with the ads as report params.
     */
    public void initView() {
        mWebView.loadUrl(mNews.originalurl());
        if (NewsUISdk.INSTANCE.isDetailNativeAdEnabled()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("contentid", mNews.contentid());
            // A null scenario is sent as an empty string, not omitted.
            params.put("scenario", mScenario == null ? "" : mScenario.getId());
            // Both ad slots receive the same params map.
            NativeAdProvider.getInstance().appendAdView(mAdLayout, params);
            NativeAdProvider.getInstance().appendSmallAdView(mSmallAdLayout, params);
        }
    }

    public void pauseView() {
        mWebView.onPause();
    }

    public void resumeView() {
        mWebView.onResume();
    }

    /**
     * Unregisters the detail ads and destroys the WebView; the view can't be shown again after.
     */
    public void releaseView() {
        // These calls take no view, so they act on whatever the shared provider has registered.
        NativeAdProvider.getInstance().unregisterView();
        NativeAdProvider.getInstance().unregisterSmallView();
        // The WebView is taken out of the hierarchy before it is destroyed.
        removeAllViews();
        mWebView.destroy();
    }
}
