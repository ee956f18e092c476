/*
 * Receives system notification events and turns them into badge updates for one static
 * NotificationsChangedListener. Posts and removals are checked against the badge app setting, and
 * call notifications from the telecom package are re-keyed to the configured or default phone app.
 * They are then queued on the launcher worker handler: WorkerCallback forwards them and builds
 * full-refresh snapshots, and UiCallback delivers them on the main thread. Both hops are Handler
 * queues, so events reach the listener in the order they were queued. The static instance and
 * connected flag let other code reach the service only while it is connected.
 */
package com.gs8.launcher.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.gs8.launcher.LauncherModel;
import com.gs8.launcher.Utilities;
import com.gs8.launcher.appbadge.BadgeSettingData;
import com.gs8.launcher.gesture.GestureActionUtil;
import com.gs8.launcher.util.PackageUserKey;

import java.util.List;

public class NotificationListener extends NotificationListenerService {

    /**
     * Message codes shared by both callbacks; the worker forwards posts and removals to the UI
     * handler under the same code.
     */
    static final int MSG_NOTIFICATION_POSTED = 1;
    static final int MSG_NOTIFICATION_REMOVED = 2;
    static final int MSG_NOTIFICATION_FULL_REFRESH = 3;

    /**
     * These callbacks must be declared before the handlers below, since field initializers run in
     * textual order and a handler built earlier would get a null callback.
     */
    private Handler.Callback mWorkerCallback = new WorkerCallback(this);
    private Handler.Callback mUiCallback = new UiCallback(this);

    /**
     * Set by the constructor to the most recently created service; read by keyOf,
     * getInstanceIfConnected and setNotificationsChangedListener.
     */
    private static NotificationListener sNotificationListenerInstance = null;

    private final Handler mWorkerHandler = new Handler(LauncherModel.getWorkerLooper(), mWorkerCallback);
    final Handler mUiHandler = new Handler(Looper.getMainLooper(), mUiCallback);
    /**
     * Read on the main thread by UiCallback; while it is null, delivered events are dropped.
     */
    static NotificationsChangedListener sNotificationsChangedListener;
    /**
     * From Lollipop this follows the connect and disconnect callbacks; before that it follows
     * create and destroy.
     */
    static boolean sIsConnected;
    public NotificationListener() {
        sNotificationListenerInstance = this;
    }

    /**
     * The stored dock phone setting is used only when initStringData yields two or more entries,
     * and then its first entry is taken as the package.
     */
    private String getCallAppPackageName(){
        String dafaultPhone = BadgeSettingData.getNotificationDockDefaultPhoneCom(NotificationListener.this);
        String[] defaultPhoneArry = GestureActionUtil.initStringData(dafaultPhone);
        // Without a dock phone app set, the phone app is the one that dials; null where there is none.
        if(defaultPhoneArry == null||defaultPhoneArry.length<2){
            ResolveInfo dialer = getPackageManager().resolveActivity(new Intent(Intent.ACTION_DIAL), 0);
            return dialer == null ? null : dialer.activityInfo.packageName;
        }else{
            return defaultPhoneArry[0];
        }
    }
    /** A call notification's key, re-keyed to the phone app so that its badge lands there. */
    private PackageUserKey callAppKey(StatusBarNotification sbn) {
        PackageUserKey key = new PackageUserKey(getCallAppPackageName());
        key.mNotificationKey = sbn.getKey();
        return key;
    }

    /** An active notification's key as a post gives it: a call's is the phone app's. */
    public static PackageUserKey keyOf(StatusBarNotification sbn) {
        return sbn.getPackageName().equals("com.android.server.telecom")
                ? sNotificationListenerInstance.callAppKey(sbn) : PackageUserKey.fromNotification(sbn);
    }

    /**
     * Returns null while disconnected, so callers cannot query the service through this before
     * onListenerConnected.
     */
    public static NotificationListener getInstanceIfConnected() {
        if (sIsConnected) {
            return sNotificationListenerInstance;
        }
        return null;
    }

    final boolean isCallPacakgeName(String packageName,String showBadgeApps){
        // Call notifications come from the telecom package, so they count only when the configured
        // dialer package is a whole entry of the badge list.
        return packageName.equals("com.android.server.telecom")&&BadgeSettingData.isShowBadgeApp(showBadgeApps, getCallAppPackageName());
    }

    /**
     * The refresh itself runs on the worker thread, where WorkerCallback reads the active
     * notifications.
     */
    private void onNotificationFullRefresh() {
        mWorkerHandler.obtainMessage(MSG_NOTIFICATION_FULL_REFRESH).sendToTarget();
    }

    public static void removeNotificationsChangedListener() {
        sNotificationsChangedListener = null;
    }

    /**
     * Triggers a full refresh so the new listener starts from a current snapshot; if no service
     * exists yet, the refresh comes later from onListenerConnected.
     */
    public static void setNotificationsChangedListener( NotificationsChangedListener listener) {
        sNotificationsChangedListener = listener;
        if (sNotificationListenerInstance != null) {
            sNotificationListenerInstance.onNotificationFullRefresh();
        }
    }

    /**
     * Only FLAG_ONGOING_EVENT decides this; full refreshes drop such notifications, while ordinary
     * posts pass the flag on to the listener.
     */
    static boolean shouldBeFilteredOut( StatusBarNotification sbn) {

        if ((sbn.getNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0) {

            return true;
        }
                return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Pre-L we assume it is connected until otherwise notified.
            sIsConnected = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            sIsConnected = false;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        sIsConnected = true;
        // Connecting sends a full refresh so the listener starts from the current set of
        // notifications.
        onNotificationFullRefresh();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        sIsConnected = false;
    }

    @Override
    public void onNotificationPosted( StatusBarNotification sbn ) {
        // Events without a notification object are ignored.
        if (sbn != null&&sbn.getNotification()!=null) {
            String showBadgeApps = BadgeSettingData.getShowBadgeApps(this);
            String packName = sbn.getPackageName();
            boolean isCallPacName= isCallPacakgeName(packName, showBadgeApps);
            // An empty badge setting disables all badges; otherwise the package must appear in the
            // list as a whole entry.
            if (!showBadgeApps.equals("")&&(BadgeSettingData.isShowBadgeApp(showBadgeApps, packName)||isCallPacName)) {
                // On Lollipop and later, notifications from this package that have no category are
                // dropped before they reach the worker.
                if(TextUtils.equals("com.whatsapp", packName)&&Utilities.ATLEAST_LOLLIPOP){
                    try{
                        if(sbn.getNotification().category==null){
                            return;
                        }
                    }catch(Exception e){
                        // Failures reading the category are ignored.
                    }
                }
                // Call posts carry the re-keyed phone app key and keep shouldBeFilteredOut false,
                // so even ongoing call notifications count.
                if (isCallPacName) {
                    NotificationPostedMsg postedMsg = new NotificationPostedMsg(this);
                    postedMsg.packageUserKey = callAppKey(sbn);
                    mWorkerHandler.obtainMessage(MSG_NOTIFICATION_POSTED, postedMsg).sendToTarget();
                } else {
                    mWorkerHandler.obtainMessage(MSG_NOTIFICATION_POSTED,
                            new NotificationPostedMsg(this, sbn)).sendToTarget();
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn != null&&sbn.getNotification()!=null) {
            String packName = sbn.getPackageName();
            String showBadgeApps = BadgeSettingData.getShowBadgeApps(this);
            // While badges are enabled, removals are forwarded for any package, not only for
            // packages in the badge list, so the listener can receive removals for keys it never
            // saw posted.
            if (!showBadgeApps.equals("")) {
                boolean isCallPacName= isCallPacakgeName(packName,showBadgeApps);
                if(isCallPacName){
                    mWorkerHandler.obtainMessage(MSG_NOTIFICATION_REMOVED, callAppKey(sbn)).sendToTarget();
                }else {
                    mWorkerHandler.obtainMessage(MSG_NOTIFICATION_REMOVED,
                            PackageUserKey.fromNotification(sbn)).sendToTarget();
                }
            }
        }
    }

    /**
     * UiCallback calls these methods on the main thread.
     */
    public interface NotificationsChangedListener {

        /**
         * The list is null when the badge setting is empty, and empty when the service is
         * disconnected or the query fails.
         */
        void onNotificationFullRefresh( List<StatusBarNotification> statusBarNotifications);

        void onNotificationPosted( PackageUserKey packageUserKey, boolean shouldBeFilteredOut);

        void onNotificationRemoved(PackageUserKey packageUserKey);
    }
}
