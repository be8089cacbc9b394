/*
 * Shows a news item's originalurl in a WebView that the activity creates in onCreate and destroys
 * in onDestroy. Like NewsOnePageDetailActivity, it stays registered with NewsUISdk from create to
 * destroy and reports its start and stop to the detail-activity listener.
 */
package com.cmcm.newssdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.NewsUISdk;
import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.util.IntentHelper;

/**
 * Detail page that shows the original page of a news (its originalurl) in a WebView.
 */
public class NewsWebViewDetailActivity extends Activity {
    private WebView mWebView;

    public static void start(Context ctx, ONews news, ONewsScenario scenario, int flags) {
        Intent intent = new Intent(ctx, NewsWebViewDetailActivity.class);
        intent.putExtra(":news", news);
        intent.putExtra(":scenario", scenario);
        // Unlike startByNewsList, which takes :from from the caller, this sets :from from
        // NewsSdk's SDK source.
        intent.putExtra(":from", NewsSdk.INSTANCE.getSDK_SOURCE());
        IntentHelper.prepareIntent(ctx, intent);
        intent.addFlags(flags);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsUISdk.INSTANCE.register(this);
        mWebView = new WebView(this);
        // Links open inside this page instead of handing off to a browser.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        ONews news = (ONews) getIntent().getSerializableExtra(":news");
        // Without a :news extra nothing is loaded, and the WebView stays blank.
        if (news != null) {
            mWebView.loadUrl(news.originalurl());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        NewsUISdk.INSTANCE.getOnewsDetailAcitivityListener().onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NewsUISdk.INSTANCE.getOnewsDetailAcitivityListener().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        NewsUISdk.INSTANCE.unRegister(this);
        // The WebView is destroyed before super.onDestroy and can't be used afterwards.
        mWebView.destroy();
        super.onDestroy();
    }
}
