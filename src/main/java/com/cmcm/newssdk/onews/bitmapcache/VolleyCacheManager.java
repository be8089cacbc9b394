/*
 * Holds a shared Volley image loader over a byte-sized LRU memory cache. init sizes the cache from
 * the heap, while initMemoryCache and setImageCache take a size or cache. The request queue is
 * created once and reused, but each call builds a new image loader, so views load through the
 * latest one. getImageLoader returns null before any init call.
 */
package com.cmcm.newssdk.onews.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue and image loader the SDK's image views load through.
 */
public class VolleyCacheManager {
    private static RequestQueue sQueue;
    private static ImageLoader sImageLoader;

    /**
     * Memory cache of an eighth of the heap.
     */
    public static void init(Context context) {
        // For example, a 256 MB max heap gives 33,554,432 bytes; the division happens on the long
        // before the cast to int.
        initMemoryCache(context, (int) (Runtime.getRuntime().maxMemory() / 8));
    }

    /**
     * @param size memory cache size in bytes
     */
    public static void initMemoryCache(Context context, int size) {
        setImageCache(context, new LruImageCache(size));
    }

    public static synchronized void setImageCache(Context context, ImageLoader.ImageCache cache) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        sImageLoader = new ImageLoader(sQueue, cache);
    }

    public static synchronized ImageLoader getImageLoader() {
        return sImageLoader;
    }

    private static class LruImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
        LruImageCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries are sized in bitmap bytes, so the cache limit counts bytes, not entries.
            return value.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
