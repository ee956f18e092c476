/*
 * Runs on the launcher worker looper. Posts and removals pass straight through to the UI handler.
 * A full refresh instead queries the active notifications here, off the main thread, and sends the
 * UI handler only those that are neither ongoing nor outside the badge app list.
 */
package com.gs8.launcher.notification;

import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;

import com.gs8.launcher.appbadge.BadgeSettingData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class WorkerCallback implements Handler.Callback {


    final NotificationListener listener;

    WorkerCallback(NotificationListener notificationListener) {
        this.listener = notificationListener;
    }

    public final boolean handleMessage( Message msg) {
        switch (msg.what) {
            case NotificationListener.MSG_NOTIFICATION_POSTED:
                listener.mUiHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
                break;
            case NotificationListener.MSG_NOTIFICATION_REMOVED:
                listener.mUiHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
                break;
            case NotificationListener.MSG_NOTIFICATION_FULL_REFRESH:
                List activeNotifications;
                // While disconnected, the query is skipped and an empty list is sent.
                if (!NotificationListener.sIsConnected) {
                    activeNotifications = new ArrayList();
                } else {
                    try {
                        StatusBarNotification[] sbns = listener.getActiveNotifications();
                        if (sbns == null) {
                            activeNotifications = null;
                        } else {
                            int i = 0;
                            Set<Integer> filteredOutIndices = new HashSet();
                            // The first pass marks ongoing notifications by index.
                            for (int i2 = 0; i2 < sbns.length; i2++) {
                                if (NotificationListener.shouldBeFilteredOut(sbns[i2])) {
                                    filteredOutIndices.add(i2);
                                }
                            }
                            String shBadgeApps = BadgeSettingData.getShowBadgeApps(listener);
                            // An empty badge setting sends null, not an empty list.
                            if(shBadgeApps.equals("")){
                                activeNotifications =null;
                            }else {
                                // The second pass marks entries whose package is neither in the
                                // badge list nor the telecom package counted for the phone app;
                                // the set stops an index marked by both passes from being counted
                                // twice.
                                for (int i3 = 0; i3 < sbns.length; i3++) {
                                    if(sbns[i3]!=null) {
                                        if (!BadgeSettingData.isShowBadgeApp(shBadgeApps, sbns[i3].getPackageName())&&!listener.isCallPacakgeName(sbns[i3].getPackageName(),shBadgeApps)) {
                                            filteredOutIndices.add(i3);
                                        }
                                    }
                                }
                                // Example: three notifications, with index 0 ongoing and index 2
                                // outside the list, give the set {0, 2}, a capacity of 1 and a
                                // list holding only sbns[1].
                                activeNotifications = new ArrayList(sbns.length - filteredOutIndices.size());
                                while (i < sbns.length) {
                                    if (!filteredOutIndices.contains(i)) {
                                        activeNotifications.add(sbns[i]);
                                    }
                                    i++;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while querying or filtering sends an empty list, so the
                        // listener still gets a refresh.
                        activeNotifications = new ArrayList();
                    }
                }
                listener.mUiHandler.obtainMessage(msg.what, activeNotifications).sendToTarget();
                break;
            default:
                break;
        }
        return true;
    }
}
