package com.gs8.launcher;

import android.os.Process;

final class KillProcessRunnable
  implements Runnable
{
  final Launcher launcher;

  KillProcessRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }

  public final void run()
  {
    Process.killProcess(Process.myPid());
  }
}
