/*
 * Gives one shared wallpaper setter per process, created lazily under a static lock so that
 * concurrent first calls build only one. The subclass is fixed on the first call:
 * SystemWallpaperSetter when DensityUtil.isLargeDensity() is true, FallbackWallpaperSetter
 * otherwise. Both are given the application context, so no Activity is retained.
 */
package com.welrovan.theme.store.wallpaper;

import android.content.Context;
import android.graphics.Rect;

import com.welrovan.theme.store.util.DensityUtil;

import java.io.IOException;
import java.io.InputStream;

public abstract class WallpaperSetter {

    private static final Object lock = new Object();
    private static WallpaperSetter instance;

    public static WallpaperSetter getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                if (DensityUtil.isLargeDensity()) {
                    instance = new SystemWallpaperSetter(context.getApplicationContext());
                } else {
                    instance = new FallbackWallpaperSetter(context.getApplicationContext());
                }
            }

            return instance;
        }
    }

    /**
     * The arguments mirror WallpaperManager.setStream: image stream, visible crop hint, backup
     * permission and which wallpaper to set.
     */
    public abstract void set(InputStream data, Rect visibleCropHint,
            boolean allowBackup, int which) throws IOException;
}
