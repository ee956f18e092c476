package com.gs8.launcher;

final class ExitSpringLoadedOnResultRunnable
  implements Runnable
{
  final Launcher launcher;
  final int resultCode;

  ExitSpringLoadedOnResultRunnable(Launcher launcher, int resultCode)
  {
    this.launcher = launcher;
    this.resultCode = resultCode;
  }

  public final void run()
  {
    this.launcher.exitSpringLoadedDragModeDelayed(resultCode != 0, 500, null);
  }
}
