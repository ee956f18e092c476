/*
 * Thin getters and setters over the app's default SharedPreferences. Getters take a default either
 * as a value or as a resource ID that is resolved on each call. Setters write one key each with
 * commit(), which writes synchronously and whose result is ignored here.
 */
package com.gs8.launcher.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The launcher's settings, in the app's default preferences, where SettingData and the settings
 * pages read and write them too.
 */
public final class SettingsProvider {
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBooleanCustomDefault(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, int defaultRes) {
        // The resource default is read only when the key is absent, but it is looked up on every
        // call.
        return prefs(context).getBoolean(key, context.getResources().getBoolean(defaultRes));
    }

    public static int getIntCustomDefault(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static float getFloatCustomDefault(Context context, String key, float defaultValue) {
        return prefs(context).getFloat(key, defaultValue);
    }

    public static String getString(Context context, String key, int defaultRes) {
        return prefs(context).getString(key, context.getString(defaultRes));
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit() blocks until the write finishes; calls from the main thread pay that cost.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }
}
