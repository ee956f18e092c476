/*
 * Carries one post from the listener through the worker and UI handlers, pairing the key that
 * receives the badge with whether the notification is ongoing.
 */
package com.gs8.launcher.notification;

import android.service.notification.StatusBarNotification;

import com.gs8.launcher.util.PackageUserKey;

final class NotificationPostedMsg {
    final NotificationListener listener;
    PackageUserKey packageUserKey;
    boolean shouldBeFilteredOut;

    /**
     * Used for call posts; the caller sets the key afterwards.
     */
    NotificationPostedMsg(NotificationListener notificationListener) {
        this.listener = notificationListener;
        this.packageUserKey = null;
        this.shouldBeFilteredOut = false;
    }

    NotificationPostedMsg(NotificationListener notificationListener, StatusBarNotification sbn) {
        this.listener = notificationListener;
        this.packageUserKey = PackageUserKey.fromNotification(sbn);
        this.shouldBeFilteredOut = NotificationListener.shouldBeFilteredOut(sbn);
    }
}
