package com.welrovan.sidebar.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Colours and measures of the sidebar and its screens.
 */
public final class StatusBarUtils {
    /** Overlays go in the system overlay layer rather than as toasts. */
    public static boolean useSystemOverlay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    /** The navigation bar is see-through, so an overlay covers it too. */
    public static boolean translucentNavigation;

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** The text colour chosen for the sidebar, or -1 for none. */
    public static int getCustomTextColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_sidebar_text_color", -1);
    }

    /** Half the one colour, half the other. */
    public static int mixColor(int color, int other) {
        return Color.argb((Color.alpha(color) + Color.alpha(other)) / 2, (Color.red(color) + Color.red(other)) / 2,
                (Color.green(color) + Color.green(other)) / 2, (Color.blue(color) + Color.blue(other)) / 2);
    }

    /** The colour at 60% opacity, for lines and outlines beside text of that colour. */
    public static int getAccentColor(int color) {
        return Color.argb(153, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
