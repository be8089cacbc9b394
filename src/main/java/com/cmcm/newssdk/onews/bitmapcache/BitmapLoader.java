package com.cmcm.newssdk.onews.bitmapcache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes local image files on a worker thread.
 */
public class BitmapLoader {
    private static final BitmapLoader sInstance = new BitmapLoader();
    /**
     * One worker thread, so files decode one at a time in the order requested.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static BitmapLoader getInstance() {
        return sInstance;
    }

    /**
     * The listener is called on the worker thread, with a null bitmap when the file can't be
     * decoded.
     */
    public void loadImage(final String path, final ImageLoadListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The path is passed back so a listener can match the result to its request. Code
                // that touches views must post back to the main thread itself.
                listener.onLoadImageComplete(BitmapFactory.decodeFile(path), path);
            }
        });
    }

    public interface ImageLoadListener {
        void onLoadImageComplete(Bitmap bitmap, String path);
    }
}
