/*
 * Gives code outside the package a way to build a NotificationModel, whose constructor is
 * package-private; the one-argument form leaves the tap intent null.
 */
package com.cmcm.newssdk.ui.notification;

import android.app.PendingIntent;

public class NotificationModelFactory {
    public static NotificationModel create(String content) {
        return create(content, null);
    }

    public static NotificationModel create(String content, PendingIntent pendingIntent) {
        return new NotificationModel(content, pendingIntent);
    }
}
