package com.welrovan.theme.store;

import android.view.View;

/**
 * The detail screen's wallpaper switch: whether applying the theme also sets its wallpaper.
 */
final class WallpaperToggleListener implements View.OnClickListener {
    final ThemeApplyActivity activity;

    WallpaperToggleListener(ThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.wallpaperBlocked = !activity.wallpaperBlocked;
        view.setSelected(activity.wallpaperBlocked);
    }
}
