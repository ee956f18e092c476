package com.gs8.launcher.appbadge;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.gs8.launcher.notification.NotificationListener;

import java.util.Arrays;

/**
 * The badge settings, in the default preferences: which apps show badges, and the badge's corner
 * (0 top left, 1 top right, 2 bottom left, 3 bottom right), colour and size (0 small to 2 large).
 */
public final class BadgeSettingData {
    public static String getShowBadgeApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_show_badge_app", "");
    }

    /** Whether the package is a whole entry of the ';'-joined badge list; a null package never is. */
    public static boolean isShowBadgeApp(String showBadgeApps, String packageName) {
        return Arrays.asList(showBadgeApps.split(";")).contains(packageName);
    }

    /** Whether the user has let the launcher's listener read notifications. */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(new ComponentName(context, NotificationListener.class).flattenToString());
    }

    public static int getBadgePosition(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_badge_position", 1);
    }

    public static void setBadgePosition(Context context, int position) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_badge_position", position).commit();
    }

    public static int getBadgeColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_badge_color", Color.RED);
    }

    public static int getBadgeSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_badge_size", 1);
    }

    /** The dock's phone app as "package;class;label", whose badge call notifications go to. */
    public static String getNotificationDockDefaultPhoneCom(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_notification_dock_default_phone", null);
    }
}
