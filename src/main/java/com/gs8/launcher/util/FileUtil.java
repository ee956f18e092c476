package com.gs8.launcher.util;

import android.os.Environment;

/**
 * Where the launcher keeps its own files on the shared storage.
 */
public class FileUtil {
    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/Launcher";
    }
}
