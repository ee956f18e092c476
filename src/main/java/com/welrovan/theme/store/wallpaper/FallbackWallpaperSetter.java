package com.welrovan.theme.store.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the chosen wallpapers through the plain WallpaperManager call, where the system's
 * crop-and-target call is not at hand.
 */
public class FallbackWallpaperSetter extends WallpaperSetter {
    protected final WallpaperManager wallpaperManager;

    public FallbackWallpaperSetter(Context context) {
        wallpaperManager = WallpaperManager.getInstance(context);
    }

    @Override
    public void set(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        // Only the chosen screens (1 home, 2 lock); before Android 7 there is only the home wallpaper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wallpaperManager.setStream(data, null, allowBackup, which);
        } else if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            wallpaperManager.setStream(data);
        }
    }
}
