package com.gs8.launcher.setting;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The launcher's settings, in the app's default preferences, where SettingData and the settings
 * pages read and write them too.
 */
public final class SettingsProvider {
    public static boolean getBooleanCustomDefault(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
