package com.gs8.launcher;

final class Launcher$47
  implements Runnable
{
  final Launcher launcher;

  Launcher$47(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  public final void run()
  {
    this.launcher.bindAllWidgets(this.launcher.mAllWidgets);
  }
}
