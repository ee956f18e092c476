package com.welrovan.theme;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * The theme that the launcher's icons follow, as the store, the settings and the guide choose it.
 */
public final class IconConfig {
    public static final String EXTRA_THEME_PKG = "EXTRA_THEME_PKG";

    public static String getThemePackage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_package", "com.oro.launcher.o.s8");
    }

    public static void setThemePackage(Context context, String packageName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_package", packageName).commit();
    }

    public static void setThemeFileName(Context context, String fileName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_file_name", fileName).commit();
    }

    public static void setThemeName(Context context, String name) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_name", name).commit();
    }

    /** Chooses the theme and tells the launcher to take it. */
    public static void applyTheme(Context context, String packageName) {
        setThemePackage(context, packageName);
        context.sendBroadcast(new Intent(context.getPackageName() + ".ACTION_APPLY_THEME")
                .putExtra(EXTRA_THEME_PKG, packageName));
    }
}
