package com.cmcm.newssdk.util;

import android.content.Context;

import com.cmcm.newssdk.onews.storage.ONewsStorage;

import java.io.File;

/**
 * Clears what the SDK keeps on the device.
 */
public class DataCleanUtil {

    /** Empties the app's cache dir and the news database. */
    public static void cleanApplicationData(Context ctx) {
        deleteContents(ctx.getCacheDir());
        ONewsStorage.getInstance().clearAll();
    }

    /**
     * Depth-first, so each directory is emptied before it is deleted. dir itself is kept. A plain
     * file lists as null, which stops the recursion.
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            // The result is ignored, so a file that cannot be deleted stays without notice.
            file.delete();
        }
    }
}
