package com.welrovan.theme.store.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen density and system bar measures.
 */
public class DensityUtil {
    public static boolean isLargeDensity() {
        return Resources.getSystem().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }

    public static int getNavigationBarHeight(Resources resources) {
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
