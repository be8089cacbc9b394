package com.cmcm.newssdk.service;

import android.content.Context;

import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.storage.ONewsStorage;
import com.cmcm.newssdk.util.SpHelper;

/**
 * Local state the SDK keeps for the user: read news, the define (night) mode.
 */
public class LocalServiceSdk {

    /** Marks the stored news item read (in every scenario that holds it). */
    public static void markNewsRead(Context ctx, String contentid, ONewsScenario scenario) {
        // Only contentid picks the item. ctx and scenario are accepted but do not narrow what gets
        // marked.
        ONewsStorage.getInstance().markRead(contentid);
    }

    /** Stores the define mode as "night_mode" 1/0, read back at SDK start. */
    public static void updateDefineMode(boolean enable) {
        SpHelper.getInstance().setInt("night_mode", enable ? 1 : 0);
    }
}
