package com.welrovan.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Screen measures for the store's previews, and setting a theme's wallpaper.
 */
public final class ScreenUtil {
    public static void setWallpaper(Context context, Resources resources, int resId) throws IOException {
        WallpaperManager.getInstance(context).setStream(resources.openRawResource(resId));
    }

    /** The screen's real size is taller than the part that apps get. */
    public static boolean hasNavigationBar(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point real = new Point();
        Point size = new Point();
        display.getRealSize(real);
        display.getSize(size);
        return real.y > size.y || real.x > size.x;
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int getNavigationBarHeight(Resources resources) {
        return DensityUtil.getNavigationBarHeight(resources);
    }
}
