package com.gs8.launcher;

import com.welrovan.theme.store.util.WallpaperHelper;

final class Launcher$57$1
  implements Runnable
{
  final Launcher$57 outer;

  Launcher$57$1(Launcher$57 param57)
  {
    this.outer = param57;
  }

  public final void run()
  {
    try
    {
      WallpaperHelper.cacheCurrentWallpaper(LauncherApplication.getContext());
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
