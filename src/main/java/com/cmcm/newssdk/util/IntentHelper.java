package com.cmcm.newssdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Prepares intents the SDK starts from whatever context the host hands in.
 */
public class IntentHelper {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when ctx is not an Activity, since only an activity has a task
     * for the new one to join.
     */
    public static void prepareIntent(Context ctx, Intent intent) {
        // The platform refuses startActivity from an application or service context unless this
        // flag is set.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
