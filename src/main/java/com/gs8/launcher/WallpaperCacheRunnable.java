/*
 * Runnable that caches the current wallpaper through WallpaperHelper using the application
 * context, and ignores any exception it throws.
 */
package com.gs8.launcher;

import com.welrovan.theme.store.util.WallpaperHelper;

final class WallpaperCacheRunnable implements Runnable {
   final Launcher launcher;

   WallpaperCacheRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   public final void run() {
        try {
        	WallpaperHelper.cacheCurrentWallpaper(LauncherApplication.getContext());
        } catch (Exception e) {
        }
   }
}
