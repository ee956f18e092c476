package com.gs8.launcher;

import com.example.search.utils.BackgroundExecutor;

final class Launcher$57
  implements Runnable
{
  final Launcher launcher;

  Launcher$57(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  public final void run()
  {
    BackgroundExecutor.execute(new Launcher$57$1(this));
  }
}
