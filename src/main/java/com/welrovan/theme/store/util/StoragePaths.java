package com.welrovan.theme.store.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the store keeps its files on the shared storage; each path ends in "/".
 */
public final class StoragePaths {
    public static String baseDir = Environment.getExternalStorageDirectory().getPath() + "/ThemeStore/";
    /** The downloaded themes; a theme whose folder is here is installed. */
    public static String THEME_PATH = baseDir + "themes/";
    public static String themeDir = THEME_PATH;

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
