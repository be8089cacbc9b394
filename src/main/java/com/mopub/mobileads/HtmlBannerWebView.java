package com.mopub.mobileads;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView an HTML banner is shown in; HtmlBannerBridge runs its scripts here.
 */
public class HtmlBannerWebView extends WebView {

    /**
     * Adds no behavior to WebView and keeps its default settings.
     */
    public HtmlBannerWebView(Context context) {
        super(context);
    }
}
