package com.cmcm.newssdk.onews.bitmapcache;

import android.content.Context;

import java.io.File;

/**
 * The image disk cache folder.
 */
public class DiskCacheHelper {

    /**
     * Creates the folder name under the app's cache dir, if missing, and returns it.
     */
    public static File init(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        // The mkdirs result is ignored, so the dir is returned whether it was made, already
        // existed or could not be made.
        dir.mkdirs();
        return dir;
    }
}
