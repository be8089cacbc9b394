package com.cmcm.newssdk.onews.bitmapcache;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Image view that loads a network image through VolleyCacheManager's image loader.
 */
public class AsyncImageView extends NetworkImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses VolleyCacheManager's current loader, which is null until init, initMemoryCache or
     * setImageCache has run.
     */
    public void loadUrl(String url) {
        setImageUrl(url, VolleyCacheManager.getImageLoader());
    }
}
