/*
 * Keeps a capped list of WebViewPool entries, each with inUse and index fields, all changed under
 * mLock. Each getWebViewPool call hands out the first free entry and appends a fresh free one
 * until the list passes maxTon. The constructor sets WebView debugging from SdkLogger.debug, takes
 * the cap from NewsSdk with a fallback, and primes the list with one free entry.
 */
package com.cmcm.newssdk.manager;

import android.os.Build;
import android.webkit.WebView;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.sdk.SdkLogger;
import com.cmcm.newssdk.util.template.WebViewPool;

import java.util.ArrayList;
import java.util.List;

// WebView Pool Manager
public class WebViewPoolManager {
    private Object mLock = new Object();
    private static volatile WebViewPoolManager instance = null;
    private List<WebViewPool> mPool = null;
    /**
     * Replaced in the constructor; the list can grow to maxTon + 1 entries.
     */
    private int maxTon = 15;

    public static WebViewPoolManager getInstance() {
        if (instance == null) {
            synchronized (WebViewPoolManager.class) {
                if (instance == null) {
                    instance = new WebViewPoolManager();
                }
            }
        }
        return instance;
    }

    private WebViewPoolManager() {
        // setWebContentsDebuggingEnabled exists from API 19, hence the > 18 check.
        if (Build.VERSION.SDK_INT > 18){
            if ( SdkLogger.debug ) {
                WebView.setWebContentsDebuggingEnabled(true);
            } else {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }
        mPool = new ArrayList<WebViewPool>();

        setMaxTon(NewsSdk.INSTANCE.getNativeWebViewMaxCount());
        // A count of zero or less falls back to 15 below API 18, or 30 from API 18 on.
        if (getMaxTon() <= 0) {
            if (Build.VERSION.SDK_INT < 18) {
                setMaxTon(15);
            } else {
                setMaxTon(30);
            }
        }
        getWebViewPool();
    }

    public WebViewPool getWebViewPool() {
        SdkLogger.log("WebViewPoolManager", " getWebViewPool enter ");
        synchronized (mLock) {

            WebViewPool tmp = null;
            // Once the list holds more than maxTon entries, every call returns null, even when
            // some entries are free.
            if (maxTon < mPool.size()) {
                SdkLogger.log("WebViewPoolManager", " getWebViewPool is null, idx = , mPool.size() = " + mPool.size() + " maxTon = " + maxTon );
                return null;
            }
            int idx = 0;
            // With maxTon 30, the constructor's call finds no entry, returns null and appends
            // entry 0; the next call marks entry 0 in use, returns it and appends entry 1.
            for (idx = 0; idx < mPool.size(); ++idx) {
                if (!mPool.get(idx).inUse) {
                    break;
                }
            }
            if (idx <= (mPool.size() -1)) {
                tmp = mPool.get(idx);
                tmp.inUse = true;
                // Positions shift after removeWebViewPool, so the stored index is refreshed to the
                // current position.
                tmp.index = idx;
            }

            // Because of >=, one more entry is still added at size maxTon, giving maxTon + 1.
            if (maxTon >= (mPool.size())) {
                WebViewPool k = new WebViewPool();
                k.index = mPool.size();
                k.inUse = false;
                mPool.add(k);
            }

            return tmp;
        }
    }

    public boolean removeWebViewPool(int idx) {
        synchronized (mLock) {
            if (idx >= mPool.size()) {
                return false;
            }
            WebViewPool tmp = mPool.remove(idx);
            if (tmp == null) {
                return false;
            }
            if (maxTon >= (mPool.size()) && mPool.size() > 0) {
                if (mPool.get(mPool.size() - 1).inUse) {
                    // getWebViewPool appends a free entry while the size is within maxTon; the
                    // nested synchronized block on mLock is reentrant, so this does not deadlock.
                    getWebViewPool();
                }
            }
            return true;
        }
    }

    public int getPoolCount() {
        return mPool.size();
    }

    public boolean isPoolFulled() {
        synchronized (mLock) {
            // Reports full when the cap is exceeded, the list is empty or the last entry is in
            // use.
            if (maxTon < mPool.size() || mPool.size() <= 0) {
                return true;
            }
            if (mPool.get(mPool.size() - 1).inUse) {
                return true;
            }
            return false;
        }
    }

    public int getIndex() {
        // Position of the last entry, or -1 when the list is empty; read without the lock.
        return mPool.size() - 1;
    }

    public int getMaxTon() {
        SdkLogger.log("WebViewPoolManager", " WebViewPoolManager, maxTon = " + maxTon);
        return maxTon;
    }

    public void setMaxTon(int maxTon) {
        this.maxTon = maxTon;
    }
}
