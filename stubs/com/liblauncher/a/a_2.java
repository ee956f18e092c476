package com.liblauncher.a;

import android.content.Context;

import com.liblauncher.prefs.PrefsUtil;

/**
 * Stand-in for the maker's preference library (short name): writes a value under a key of a
 * named preference file at once, as PrefsUtil does. b(Context) names the app's default
 * preferences, where SettingData reads them back.
 */
public class a_2 {
    private final PrefsUtil prefs;

    private a_2(Context context) {
        prefs = PrefsUtil.getInstance(context);
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public static String b(Context context) {
        return PrefsUtil.getDefaultPrefsName(context);
    }

    public void b(String prefName, String key, boolean value) {
        prefs.putBoolean(prefName, key, value);
    }

    public void b(String prefName, String key, String value) {
        prefs.putString(prefName, key, value);
    }

    public void b(String prefName, String key, int value) {
        prefs.putInt(prefName, key, value);
    }

    public void a(String prefName, String key, long value) {
        prefs.putLong(prefName, key, value);
    }
}
