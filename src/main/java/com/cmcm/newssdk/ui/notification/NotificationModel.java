package com.cmcm.newssdk.ui.notification;

import android.app.PendingIntent;

/**
 * A push message: its content and the intent fired when it is tapped.
 */
public class NotificationModel {
    private final String mContent;
    private final PendingIntent mPendingIntent;

    /**
     * Package-private; outside the package, NotificationModelFactory builds it. pendingIntent may
     * be null.
     */
    NotificationModel(String content, PendingIntent pendingIntent) {
        mContent = content;
        mPendingIntent = pendingIntent;
    }

    public String getContent() {
        return mContent;
    }

    public PendingIntent getPendingIntent() {
        return mPendingIntent;
    }
}
