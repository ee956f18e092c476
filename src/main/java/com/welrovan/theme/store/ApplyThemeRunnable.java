package com.welrovan.theme.store;

import com.welrovan.theme.IconConfig;
import com.welrovan.theme.store.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Applies the theme of the detail screen. An online theme is first downloaded and unpacked into
 * its folder, which makes it a store theme; an installed theme package is applied as it is. Then
 * the detail screen says it is applied.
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
        if (activity.themeInfo.isOnline) {
            new Thread(() -> {
                boolean unpacked = unpack(activity.themeInfo.zipUrl, new File(StoragePaths.themeDir + activity.themeInfo.name.trim()));
                activity.runOnUiThread(() -> {
                    if (!unpacked) {
                        activity.onThemeDownloadFailed();
                        return;
                    }
                    activity.themeInfo.isStoreTheme = true;
                    activity.applyStoreTheme();
                });
            }).start();
            return;
        }
        IconConfig.setThemeName(activity, activity.themeInfo.name);
        IconConfig.applyTheme(activity, activity.themeInfo.packageName);
        activity.applyWallpaper(activity.themeInfo.packageName);
        activity.themeInfo.applied = true;
        activity.onThemeApplied();
    }

    /** Downloads the theme's zip and unpacks its files into the folder; false, with no folder left, if that fails. */
    private static boolean unpack(String zipUrl, File folder) {
        boolean unpacked = false;
        try (ZipInputStream zip = new ZipInputStream(new URL(zipUrl).openStream())) {
            folder.mkdirs();
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(folder, new File(entry.getName()).getName());
                if (!entry.isDirectory()) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = zip.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
            unpacked = new File(folder, "wallpaper.jpg").exists();
        } catch (Exception e) {
            // Not downloaded or not a zip; the folder is cleared below.
        }
        if (!unpacked) {
            File[] files = folder.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
            folder.delete();
        }
        return unpacked;
    }
}
