package com.mopub.mobileads;

import android.support.annotation.NonNull;
import android.util.Log;

public class HtmlBannerBridge {

    private HtmlBannerWebView mHtmlBannerWebView;

    public HtmlBannerBridge(HtmlBannerWebView htmlWebView) {
        mHtmlBannerWebView = htmlWebView;
    }

    /* set isViewable partner feature in javascript */
    void notifyViewability(boolean isViewable) {
        // The boolean is concatenated as the literal true or false, e.g.
        // htmlbridge.setIsViewable(true).
        final String jsFragment = "htmlbridge.setIsViewable(" + isViewable + ")";
        injectJavaScript(jsFragment);
    }

    /* set viewState partner feature in javascript */
    void notifyViewState(boolean hasWindowFocus) {
        final String jsFragment = "htmlbridge.setState(" + hasWindowFocus + ")";
        injectJavaScript(jsFragment);
    }

    /*
     * Injects the specified string into the HtmlBannerWebView.
     */
    void injectJavaScript(@NonNull String javascript) {
        // With no attached WebView the script is only logged and never queued, so the call has no
        // effect later.
        if (mHtmlBannerWebView == null) {
            Log.e("HtmlBannerBridge", "Attempted to inject Javascript into H5 WebView while was not attached:\n\t" + javascript);
        } else {
            try {
                Log.e("HtmlBannerBridge", "Injecting Javascript into H5 WebView:" + javascript);
                // The javascript: prefix makes loadUrl run the fragment in the current page
                // instead of navigating away.
                mHtmlBannerWebView.loadUrl("javascript:" + javascript);
            } catch (Exception e) {
                // Failures while loading the script are ignored
            }
        }
    }
}
