package com.liblauncher.a;

import android.content.Context;

/**
 * Stand-in for the maker's preference library: writes a value under a key of a named preference
 * file at once. b(Context) names the app's default preferences, where SettingData reads them back.
 */
public class a_2 {
    private final Context context;

    private a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public static String b(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public void b(String prefName, String key, boolean value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public void b(String prefName, String key, String value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public void b(String prefName, String key, int value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public void a(String prefName, String key, long value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }
}
