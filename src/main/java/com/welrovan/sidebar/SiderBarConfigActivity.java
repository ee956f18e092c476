package com.welrovan.sidebar;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The sidebar's look: style 0 (the default), 1, 3 or 4, as stored in the settings.
 */
public class SiderBarConfigActivity {
    public static int getSidebarStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_sidebar_style", 0);
    }
}
