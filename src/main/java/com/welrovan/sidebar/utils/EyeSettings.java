/*
 * Reads and writes the eye-protection values in the default shared preferences, fetching the
 * preferences again on each call. Every write uses commit, so it is saved before the call returns.
 * Four pairs of methods are aliases for the same keys: intensity and alpha, protection and
 * enabled, the two setters, and timing and schedule.
 */
package com.welrovan.sidebar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The eye-protection settings, in the default preferences: whether it is on, its intensity
 * (0-255), its daily timing with start and end ("H:M"), and whether the timed overlay is showing.
 */
public final class EyeSettings {
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Stores the default times, so that every reader sees the same ones. */
    public static void init(Context context) {
        // Only the start key is checked, and both defaults are written together. An existing start
        // time therefore leaves the end time untouched.
        if (!prefs(context).contains("pref_eye_start_time")) {
            prefs(context).edit().putString("pref_eye_start_time", "22:0").putString("pref_eye_end_time", "7:0").commit();
        }
    }

    public static int getIntensity(Context context) {
        // Returns 100 when nothing has been stored.
        return prefs(context).getInt("pref_eye_protection_color", 100);
    }

    public static int getAlpha(Context context) {
        // Same stored value as getIntensity, under another name.
        return getIntensity(context);
    }

    public static boolean isProtectionEnabled(Context context) {
        return prefs(context).getBoolean("pref_eye_protection", false);
    }

    public static boolean isEnabled(Context context) {
        return isProtectionEnabled(context);
    }

    public static void setProtectionEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("pref_eye_protection", enabled).commit();
    }

    public static void setEnabled(Context context, boolean enabled) {
        setProtectionEnabled(context, enabled);
    }

    public static boolean isTimingEnabled(Context context) {
        return prefs(context).getBoolean("pref_protection_timing", false);
    }

    public static boolean isScheduleEnabled(Context context) {
        return isTimingEnabled(context);
    }

    public static String getStartTime(Context context) {
        // init runs first, so a fresh install stores 22:0 and 7:0 before the read. The fallback
        // here matches that default.
        init(context);
        return prefs(context).getString("pref_eye_start_time", "22:0");
    }

    public static String getEndTime(Context context) {
        init(context);
        return prefs(context).getString("pref_eye_end_time", "7:0");
    }

    public static void setStartTime(Context context, int hour, int minute) {
        // Minutes are not zero-padded: hour 7 and minute 5 are stored as "7:5". Readers must split
        // on the colon rather than assume a fixed width.
        prefs(context).edit().putString("pref_eye_start_time", hour + ":" + minute).commit();
    }

    public static void setEndTime(Context context, int hour, int minute) {
        prefs(context).edit().putString("pref_eye_end_time", hour + ":" + minute).commit();
    }

    public static void setOverlayActive(Context context, boolean active) {
        prefs(context).edit().putBoolean("pref_eye_overlay_active", active).commit();
    }
}
