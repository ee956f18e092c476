package com.gs8.launcher;

import com.welrovan.theme.store.util.WallpaperHelper;

final class Launcher$2 implements Runnable {
   final Launcher this$0;

   Launcher$2(Launcher launcher) {
      this.this$0 = launcher;
   }

   /**
    * Caches the current wallpaper. Any exception is swallowed, so a failure never reaches the
    * caller.
    */
   public final void run() {
        try {
        	WallpaperHelper.cacheCurrentWallpaper(LauncherApplication.getContext());
        } catch (Exception e) {
        }
   }
}
