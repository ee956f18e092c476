package com.welrovan.theme.store;

import com.welrovan.theme.IconConfig;

/**
 * Applies an installed theme package: the launcher takes it (and its wallpaper, if the package
 * names one), then the detail screen says it is applied.
 */
final class ApplyThemeRunnable implements Runnable {
    final ThemeApplyActivity activity;
    final int position;

    ApplyThemeRunnable(ThemeApplyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        IconConfig.setThemeName(activity, activity.themeInfo.name);
        IconConfig.applyTheme(activity, activity.themeInfo.packageName);
        activity.applyWallpaper(activity.themeInfo.packageName);
        activity.themeInfo.applied = true;
        activity.onThemeApplied();
    }
}
