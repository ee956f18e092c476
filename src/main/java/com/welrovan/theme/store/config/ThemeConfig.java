package com.welrovan.theme.store.config;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size that the store's previews and wallpapers are made for.
 */
public final class ThemeConfig {
    public static int screenWidth;
    public static int screenHeight;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** Measures the screen for the store's screen that starts now. */
    public static void apply(Activity activity) {
        init(activity);
    }
}
