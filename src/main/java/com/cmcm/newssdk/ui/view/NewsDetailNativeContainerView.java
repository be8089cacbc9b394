package com.cmcm.newssdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.cmcm.newssdk.R;
import com.cmcm.newssdk.manager.NewsViewManager;
import com.cmcm.newssdk.onews.model.ONews;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.ui.view.detailnativeview.NewsDetailNativeBaseView;

/**
 * Root of the detail window that NewsViewManager adds: its content_fragment child holds the stack
 * of detail views, and Back walks down that stack.
 */
public class NewsDetailNativeContainerView extends FrameLayout {
    private ONewsScenario mScenario;

    /**
     * Private; instances come only from create.
     */
    private NewsDetailNativeContainerView(Context context, ONewsScenario scenario) {
        super(context);
        mScenario = scenario;
        setBackgroundColor(Color.WHITE);
        FrameLayout content = new FrameLayout(context);
        // The child carries R.id.content_fragment so it can be looked up by that id.
        content.setId(R.id.content_fragment);
        addView(content);
    }

    /**
     * The news is shown by loadNews; the tab report table and data and the flags are taken for the
     * callers' signature and not used by this view.
     */
    public static NewsDetailNativeContainerView create(Context ctx, ONews news, ONewsScenario scenario, int from,
                                                       String tabInfocTable, Bundle tabInfocData, int flags) {
        return new NewsDetailNativeContainerView(ctx, scenario);
    }

    /**
     * Pushes a detail view of the news, in this container's scenario, on the window's stack.
     */
    public void loadNews(ONews news) {
        // The detail view goes to NewsViewManager, not straight into this container. Its scenario
        // is the one given at create.
        NewsViewManager.getInstance(getContext()).addView(new NewsDetailNativeBaseView(getContext(), news, mScenario));
    }

    /**
     * Back pops the top detail view; with one view left it closes the whole window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed (returns true), so it never reaches super or the host.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NewsViewManager manager = NewsViewManager.getInstance(getContext());
            // With a count of 3, two presses pop down to one view, and the third press removes the
            // whole container.
            if (manager.getCount() > 1) {
                manager.removeTopView();
            } else {
                manager.removeContainerView();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
