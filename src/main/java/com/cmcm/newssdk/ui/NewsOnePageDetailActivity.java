/*
 * Shows one news item in a NewsDetailNativeBaseView built from the intent extras and passes the
 * activity lifecycle on to it: resume and pause drive the view's WebView, and destroy releases the
 * view. The activity stays registered with NewsUISdk from create to destroy, and NewsUISdk's
 * detail-activity listener is told when it starts and stops.
 */
package com.cmcm.newssdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcm.newssdk.NewsUISdk;
import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.ui.view.detailnativeview.NewsDetailNativeBaseView;
import com.cmcm.newssdk.util.IntentHelper;

/**
 * One-page detail of a news opened from the news list: the news in a NewsDetailNativeBaseView.
 */
public class NewsOnePageDetailActivity extends Activity {
    private NewsDetailNativeBaseView mDetailView;

    public static void startByNewsList(Context ctx, ONews news, ONewsScenario scenario, int from, int flags) {
        Intent intent = new Intent(ctx, NewsOnePageDetailActivity.class);
        intent.putExtra(":news", news);
        intent.putExtra(":scenario", scenario);
        intent.putExtra(":from", from);
        IntentHelper.prepareIntent(ctx, intent);
        // The caller's flags are added after prepareIntent, so they combine with
        // FLAG_ACTIVITY_NEW_TASK whenever ctx is not an Activity.
        intent.addFlags(flags);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsUISdk.INSTANCE.register(this);
        Intent intent = getIntent();
        // The extras are read back under the same keys that startByNewsList writes.
        mDetailView = new NewsDetailNativeBaseView(this, (ONews) intent.getSerializableExtra(":news"),
                (ONewsScenario) intent.getSerializableExtra(":scenario"));
        setContentView(mDetailView);
        // initView runs only after setContentView, so the page load and the ad slots start once
        // the view is already the activity's content.
        mDetailView.initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        NewsUISdk.INSTANCE.getOnewsDetailAcitivityListener().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDetailView.resumeView();
    }

    @Override
    protected void onPause() {
        // The view pauses before super.onPause, the reverse of the order used in onResume.
        mDetailView.pauseView();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NewsUISdk.INSTANCE.getOnewsDetailAcitivityListener().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        NewsUISdk.INSTANCE.unRegister(this);
        // After releaseView the detail view can't be shown again, so this call belongs in
        // onDestroy only.
        mDetailView.releaseView();
        super.onDestroy();
    }
}
