package com.liblauncher.manager;

import android.content.Context;

/**
 * Stand-in for the maker's activity-leak helper. It holds no references to the screens that
 * call it, so a screen's end leaves it nothing to release.
 */
public class LauncherManager {
    public static void onDestroy(Context context) {
    }
}
