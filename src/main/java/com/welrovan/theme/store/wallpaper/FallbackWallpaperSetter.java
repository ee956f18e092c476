package com.welrovan.theme.store.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the home wallpaper through the plain WallpaperManager call, where the system's
 * crop-and-target call is not at hand.
 */
public class FallbackWallpaperSetter extends WallpaperSetter {
    protected final WallpaperManager wallpaperManager;

    public FallbackWallpaperSetter(Context context) {
        wallpaperManager = WallpaperManager.getInstance(context);
    }

    @Override
    public void set(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        wallpaperManager.setStream(data);
    }
}
