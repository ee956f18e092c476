/*
 * A Runnable wrapper that calls refreshWallpaper on the held WallpaperSetActivity, on whichever
 * thread executes it.
 */
package com.welrovan.theme.store;

final class WallpaperSetRefresher implements Runnable {

    final WallpaperSetActivity activity;

    WallpaperSetRefresher(WallpaperSetActivity wallpaperSetActivity)
    {
        activity = wallpaperSetActivity;
    }

    @Override
    public final void run()
    {
        activity.refreshWallpaper();
    }
}
