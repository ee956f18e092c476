package com.gs8.launcher;

final class Launcher$48
  implements Runnable
{
  final Launcher launcher;

  Launcher$48(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  public final void run()
  {
    this.launcher.setRequestedOrientation(-1);
  }
}
