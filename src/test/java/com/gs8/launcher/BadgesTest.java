/*
 * Checks icon badges from notifications and missed calls. Each test installs apps, starts Launcher
 * with a pref_show_badge_app list, and feeds StatusBarNotification objects to
 * NotificationListener. It then reads counts from desktop icons and Launcher.getBadgeCount after
 * waitForModel. Missed calls come from a ContentProvider registered under the call log authority,
 * whose row count the test sets.
 */
package com.gs8.launcher;

import static com.gs8.launcher.LauncherTestUtil.desktopIcon;
import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Context;
import android.database.MatrixCursor;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.service.notification.StatusBarNotification;

import com.gs8.launcher.notification.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BadgesTest {
    /** A call log holding the given number of missed calls. */
    public static class CallLogProvider extends ContentProvider {
        /**
         * Static so the test can set it after Robolectric has created the provider; query reads it
         * on every call.
         */
        static int missedCalls;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each query returns missedCalls rows holding only an _ID column and ignores the
            // selection, so every row counts whatever filter the caller passes. For example, 2
            // gives rows with ids 0 and 1.
            MatrixCursor calls = new MatrixCursor(new String[] {CallLog.Calls._ID});
            for (int i = 0; i < missedCalls; i++) {
                calls.addRow(new Object[] {i});
            }
            return calls;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    private static StatusBarNotification notification(String packageName) {
        return notification(packageName, new Notification());
    }

    /**
     * Every notification uses the same id 1, no tag and the current user. Two posts from one
     * package therefore share a key, so the later one replaces the earlier and a removal matches a
     * post.
     */
    private static StatusBarNotification notification(String packageName, Notification notification) {
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** The launcher started with the given list as the apps to badge. */
    private Launcher launcherBadging(String badgedApps) {
        // The list is separated by semicolons and is committed before the Launcher is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_show_badge_app", badgedApps).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        return launcher;
    }

    @Test
    public void notificationOfAChosenAppBadgesItsIconOnceUntilRemoved() {
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        Launcher launcher = launcherBadging("com.example.mail;");
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();

        // Posting the same mail notification twice must still give a count of 1, and the maps post
        // leaves Maps at 0 because Maps is not in the list.
        listener.onNotificationPosted(notification("com.example.mail"));
        listener.onNotificationPosted(notification("com.example.mail"));
        listener.onNotificationPosted(notification("com.example.maps"));
        waitForModel();
        assertEquals(1, desktopIcon(launcher, "Mail").getBadgeCount());
        assertEquals(0, desktopIcon(launcher, "Maps").getBadgeCount());
        assertEquals(1, launcher.getBadgeCount("com.example.mail"));

        // Removing the notification brings the Mail count back to 0.
        listener.onNotificationRemoved(notification("com.example.mail"));
        waitForModel();
        assertEquals(0, desktopIcon(launcher, "Mail").getBadgeCount());
    }

    @Test
    public void anUpdateThatIsFilteredOutDropsItsCount() {
        installApp("com.example.mail", "Mail");
        Launcher launcher = launcherBadging("com.example.mail;");
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onNotificationPosted(notification("com.example.mail"));
        // The second post has the same key but carries FLAG_ONGOING_EVENT, so it replaces the
        // first. The count then falls to 0 instead of staying at 1.
        Notification ongoing = new Notification();
        ongoing.flags |= Notification.FLAG_ONGOING_EVENT;
        listener.onNotificationPosted(notification("com.example.mail", ongoing));
        waitForModel();
        assertEquals(0, launcher.getBadgeCount("com.example.mail"));
    }

    @Test
    public void onlyAWholeEntryOfTheChosenListIsBadged() {
        installApp("com.example.chat", "Chat");
        // The list holds com.example.chatter, which begins with com.example.chat. The count must
        // stay 0, so an app matches only a whole entry, not a prefix.
        Launcher launcher = launcherBadging("com.example.chatter;");

        Robolectric.buildService(NotificationListener.class).create().get().onNotificationPosted(notification("com.example.chat"));
        waitForModel();
        assertEquals(0, launcher.getBadgeCount("com.example.chat"));
    }

    @Test
    public void aMissedCallNotificationBadgesTheDialingAppOrIsPassedOver() {
        ComponentName phone = installApp("com.example.phone", "Phone");
        Launcher launcher = launcherBadging("com.example.phone;");
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();

        // While no app handles ACTION_DIAL, a telecom notification badges nothing. Once the phone
        // app gets a dial filter, the same notification gives its icon a count of 1.
        listener.onNotificationPosted(notification("com.android.server.telecom"));
        waitForModel();
        assertEquals(0, launcher.getBadgeCount("com.example.phone"));

        shadowOf(app.getPackageManager()).addIntentFilterForActivity(phone, new IntentFilter(Intent.ACTION_DIAL));
        listener.onNotificationPosted(notification("com.android.server.telecom"));
        waitForModel();
        assertEquals(1, desktopIcon(launcher, "Phone").getBadgeCount());

        // Reconnecting while that notification is already active must leave the count at 1, not
        // add to it.
        shadowOf(listener).addActiveNotification(notification("com.android.server.telecom"));
        listener.onListenerConnected();
        waitForModel();
        assertEquals(1, desktopIcon(launcher, "Phone").getBadgeCount());
    }

    @Test
    public void missedCallsShowOnThePhoneIcon() {
        installApp(Launcher.phone_icon_name_default, "Phone");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();

        // The provider is registered after the launcher has started, then notifyChange is sent on
        // the calls URI. The two rows the provider returns must then show as a count of 2 on the
        // Phone icon.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        CallLogProvider.missedCalls = 2;
        app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        waitForModel();

        assertEquals(2, desktopIcon(launcher, "Phone").getBadgeCount());
    }
}
