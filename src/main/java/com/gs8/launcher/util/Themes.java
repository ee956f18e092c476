package com.gs8.launcher.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Colours that the launcher's styles choose.
 */
public class Themes {
    /** The drawer, whose label colour SettingData stores with its background style. */
    private static final int DRAWER = 2;

    /** The label colour of a part of the launcher; white (-1) unless its style stored another. */
    public static int getDarkModeColor(Context context, int part) {
        if (part != DRAWER) {
            return -1;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_icon_label_color", -1);
    }
}
