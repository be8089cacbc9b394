package com.cmcm.newssdk.onews.sdk;

import android.content.Context;

/**
 * Host-provided dependencies; NewsSdk hands it the app context when it is set.
 */
public abstract class BaseDependence {
    /**
     * Null until setContext has run.
     */
    protected Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }
}
