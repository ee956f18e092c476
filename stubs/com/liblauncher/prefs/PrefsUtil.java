package com.liblauncher.prefs;

import android.content.Context;

/** Stand-in for the maker's preference library: writes a key of a named preference file at once. */
public class PrefsUtil {
    private final Context context;

    private PrefsUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PrefsUtil getInstance(Context context) {
        return new PrefsUtil(context);
    }

    public static String getDefaultPrefsName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public void putLong(String prefName, String key, long value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public void putInt(String prefName, String key, int value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public void putString(String prefName, String key, String value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public void putBoolean(String prefName, String key, boolean value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
