package com.gs8.launcher;

import android.os.Process;

final class Launcher$49
  implements Runnable
{
  final Launcher launcher;

  Launcher$49(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  public final void run()
  {
    Process.killProcess(Process.myPid());
  }
}
