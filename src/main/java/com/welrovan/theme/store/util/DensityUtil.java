package com.welrovan.theme.store.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen density and system bar measures.
 */
public class DensityUtil {
    public static boolean isLargeDensity() {
        return Resources.getSystem().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }

    /** A day has passed since the launcher's last recorded run, which sending the run stats records. */
    public static boolean shouldSendRunStats(Context context) {
        long lastRun = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE).getLong("last_run_launcher", -1L);
        return System.currentTimeMillis() - lastRun > 86400 * 1000L;
    }

    public static int getNavigationBarHeight(Resources resources) {
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
