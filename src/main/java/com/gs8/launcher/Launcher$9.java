package com.gs8.launcher;

final class Launcher$9
  implements Runnable
{
  final Launcher launcher;
  final int resultCode;

  Launcher$9(Launcher paramLauncher, int paramInt)
  {
    this.launcher = paramLauncher;
    this.resultCode = paramInt;
  }

  public final void run()
  {
    this.launcher.exitSpringLoadedDragModeDelayed(resultCode != 0, 500, null);
  }
}
