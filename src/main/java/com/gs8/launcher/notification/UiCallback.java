/*
 * Runs on the main looper and hands each message from WorkerCallback to the static
 * NotificationsChangedListener, choosing the method by message code. With no listener registered,
 * a message is dropped rather than held, so a listener set later relies on the full refresh that
 * registering it triggers.
 */
package com.gs8.launcher.notification;

import android.os.Handler;
import android.os.Message;

import com.gs8.launcher.util.PackageUserKey;

import java.util.List;

final class UiCallback implements Handler.Callback {
    final NotificationListener listener;

    UiCallback(NotificationListener notificationListener) {
        this.listener = notificationListener;
    }

    public final boolean handleMessage( Message msg) {
        switch (msg.what) {
            case NotificationListener.MSG_NOTIFICATION_POSTED:
                if (NotificationListener.sNotificationsChangedListener != null) {
                    // The type of obj depends on the code: a NotificationPostedMsg here, a
                    // PackageUserKey for removals, and a raw List, possibly null, for refreshes.
                    NotificationPostedMsg postedMsg = (NotificationPostedMsg) msg.obj;
                    NotificationListener.sNotificationsChangedListener.onNotificationPosted(postedMsg.packageUserKey,
                            postedMsg.shouldBeFilteredOut);
                    break;
                }
                break;
            case NotificationListener.MSG_NOTIFICATION_REMOVED:
                if (NotificationListener.sNotificationsChangedListener != null) {
                    NotificationListener.sNotificationsChangedListener
                            .onNotificationRemoved((PackageUserKey) msg.obj);
                }
                break;
            case NotificationListener.MSG_NOTIFICATION_FULL_REFRESH:
                if (NotificationListener.sNotificationsChangedListener != null) {
                    NotificationListener.sNotificationsChangedListener
                            .onNotificationFullRefresh((List) msg.obj);
                }
                break;
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage never
        // runs.
        return true;
    }
}
