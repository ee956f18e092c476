package com.welrovan.theme.store.util;

import java.io.File;

/**
 * File helpers of the store.
 */
public final class FileUtils {
    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }
}
