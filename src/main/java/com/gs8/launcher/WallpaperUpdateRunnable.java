/*
 * Runs nothing itself: each run queues a new WallpaperCacheRunnable for the launcher on
 * BackgroundExecutor.
 */
package com.gs8.launcher;

import com.example.search.utils.BackgroundExecutor;

final class WallpaperUpdateRunnable
  implements Runnable
{
  final Launcher launcher;

  WallpaperUpdateRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }

  public final void run()
  {
    BackgroundExecutor.execute(new WallpaperCacheRunnable(this.launcher));
  }
}
