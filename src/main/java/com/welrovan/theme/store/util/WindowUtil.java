package com.welrovan.theme.store.util;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Dark status-bar icons over the store's light bar, where the system allows them.
 */
public final class WindowUtil {
    public static boolean setStatusBarDarkIcons(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    /** Below Android 6 there is no way to darken the icons, so this reports that it did not. */
    public static boolean setStatusBarDarkIconsCompat(Window window) {
        return false;
    }
}
