/*
 * Shows news detail pages in a full-screen overlay window and keeps a stack of detail views inside
 * it, with only the top view visible and resumed. addContainerView must run first: it attaches the
 * window root and finds its content_fragment child. addView pushes onto the stack only once that
 * child is set. Pushing pauses and hides the old top, and removeTopView reverses that.
 * removeContainerView empties the stack, detaches the window and tells the ViewStateListener once
 * the stack is empty.
 */
package com.cmcm.newssdk.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cmcm.newssdk.NewsUISdk;
import com.cmcm.newssdk.R;
import com.cmcm.newssdk.onews.sdk.SdkLogger;
import com.cmcm.newssdk.ui.view.NewsDetailNativeContainerView;
import com.cmcm.newssdk.ui.view.detailnativeview.NewsDetailNativeBaseView;

import java.util.Stack;

public class NewsViewManager {
    private WindowManager mWm;
    private static NewsViewManager instance;
    private WindowManager.LayoutParams mWmParams;
    private Context mContext;
    private ViewGroup manager;
    private ViewGroup container;
    /**
     * Every entry is cast to NewsDetailNativeBaseView, so pushing any other View type throws.
     */
    private Stack<View> mViewStack;

    public interface ViewStateListener {
        public void onViewStackEmpty();
    }

    /**
     * Called from checkViewStackEmpty when removeContainerView leaves the stack empty.
     */
    private ViewStateListener mListener;

    /*
     * 获取实例的全局访问点
     */
    public static NewsViewManager getInstance(Context ctx) {
        if (instance == null) {
            synchronized (NewsViewManager.class) {
                if (instance == null) {
                    instance = new NewsViewManager(ctx);
                }
            }
        }
        return instance;
    }

    private NewsViewManager(Context ctx) {
        // Placeholder params, replaced below when a context exists; with a null context mWm stays
        // null and addContainerView does nothing.
        mWmParams = new WindowManager.LayoutParams();
        mViewStack = new Stack<View>();

        mContext = ctx;
        if (mContext != null) {
            // The window type comes from NewsUISdk. FLAG_NOT_FOCUSABLE keeps the overlay from
            // taking key focus, and windowAnimations applies the left/right slide style.
            int typeValue = NewsUISdk.INSTANCE.getDetailViewShowType();
            mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            mWmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, typeValue,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            mWmParams.windowAnimations = R.style.AnimLeftRight;
        }
    }

    public void addContainerView(ViewGroup nativeDetlContainer) {
        if (nativeDetlContainer == null || mWm == null)
            return;
        try {
            // From API 23 an overlay window needs the draw-over-apps permission. Without it the
            // user is sent to the settings screen and the container is not attached, so manager
            // and container stay as they were.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(mContext)) {
                    Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    mContext.startActivity(permissionIntent);
                } else {
                    manager = nativeDetlContainer;
                    container = (ViewGroup) ((NewsDetailNativeContainerView) nativeDetlContainer).findViewById(R.id.content_fragment);

                    mWm.addView(nativeDetlContainer, mWmParams);
                    nativeDetlContainer.setVisibility(View.VISIBLE);
                }
            } else {
                manager = nativeDetlContainer;
                container = (ViewGroup) ((NewsDetailNativeContainerView) nativeDetlContainer).findViewById(R.id.content_fragment);

                mWm.addView(nativeDetlContainer, mWmParams);
                nativeDetlContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a root that is not a NewsDetailNativeContainerView or addView
            // rejecting the window, clears both references so later calls treat the window as
            // absent.
            manager = null;
            container = null;
        }
    }

    public static void destroyInstance() {
        // Only drops the static reference; an attached window is not removed, and the next
        // getInstance builds a fresh manager with an empty stack.
        instance = null;
    }

    public void removeContainerView() {
        // If removeView throws, the references are kept.
        if (mWm != null && container != null) {
            try {
                removeAllView();
                mWm.removeView(manager);
                container = null;
                manager = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even when no window was attached, so the listener can fire for a stack that was
        // already empty.
        checkViewStackEmpty();
    }

    public void addView(View v) {
        // Pauses and hides the current top so only the new view runs.
        if (getCount() > 0) {
            if (container != null) {
                NewsDetailNativeBaseView baseTmp = (NewsDetailNativeBaseView) getTopView();
                baseTmp.pauseView();
                baseTmp.setVisibility(View.GONE);
            }
        }
        if (v == null || container == null) {
            return;
        }
        // The view joins the stack and the container before initView, and becomes visible before
        // resumeView.
        mViewStack.push(v);
        container.addView(v);

        NewsDetailNativeBaseView baseNew = (NewsDetailNativeBaseView) v;
        baseNew.initView();

        v.setVisibility(View.VISIBLE);
        baseNew.resumeView();
    }

    public void removeTopView() {
        // The bottom view is never popped. With [A, B], B is paused, hidden, released and
        // detached, and A is resumed; with [A], only A is resumed and shown again.
        if (1 < getCount()) {
            NewsDetailNativeBaseView baseTmp = (NewsDetailNativeBaseView) mViewStack.pop();
            baseTmp.pauseView();
            baseTmp.setVisibility(View.GONE);
            baseTmp.releaseView();
            container.removeView(baseTmp);
        }

        if (getCount() > 0) {
            NewsDetailNativeBaseView baseTop = (NewsDetailNativeBaseView) getTopView();
            baseTop.resumeView();
            baseTop.setVisibility(View.VISIBLE);
        }
    }

    public void removeAllView() {
        int cnt = getCount();
        if (cnt > 0) {
            // Pops exactly the counted number of views; when container is null they leave the
            // stack without being detached or released.
            for (; cnt > 0; cnt--) {
                NewsDetailNativeBaseView baseTmp = (NewsDetailNativeBaseView) mViewStack.pop();
                if (baseTmp == null || container == null) {
                    continue;
                }
                try {
                    baseTmp.pauseView();
                    container.removeView(baseTmp);
                    baseTmp.releaseView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null on an empty stack instead of letting peek throw EmptyStackException.
     */
    public View getTopView() {
        if (getCount() > 0) {
            return mViewStack.peek();
        }
        return null;
    }

    public int getCount() {
        return mViewStack.size();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the window root's onKeyDown. With no window, BACK drops the singleton
        // and the method returns false.
        if (manager != null) {
            return manager.onKeyDown(keyCode, event);
        } else {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                destroyInstance();
            }
        }
        return false;
    }

    private void checkViewStackEmpty() {
        if (mViewStack != null && mViewStack.empty()) {
            if (mListener != null) {
                mListener.onViewStackEmpty();
            }
        }
    }

    public void setViewStateChangedListener(ViewStateListener listener) {
        mListener = listener;
    }

    public void handleLocked() {
        SdkLogger.log("NewsViewManager", " handleLocked ");
        // Only the top view needs pausing, because lower views were already paused when addView
        // covered them.
        if (manager != null && container != null && mViewStack != null && getCount() > 0) {
            NewsDetailNativeBaseView baseTop = (NewsDetailNativeBaseView) getTopView();
            baseTop.pauseView();
        }
    }

    public void handleUnLocked() {
        SdkLogger.log("NewsViewManager", " handleUnLocked ");
        if (manager != null && container != null && mViewStack != null && getCount() > 0) {
            NewsDetailNativeBaseView baseTop = (NewsDetailNativeBaseView) getTopView();
            baseTop.resumeView();
        }
    }
}
