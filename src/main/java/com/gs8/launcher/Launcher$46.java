package com.gs8.launcher;

import java.util.ArrayList;

final class Launcher$46
  implements Runnable
{
  final Launcher launcher;
  final ArrayList appInfos;

  Launcher$46(Launcher paramLauncher, ArrayList paramArrayList)
  {
    this.launcher = paramLauncher;
    this.appInfos = paramArrayList;
  }

  public final void run()
  {
    this.launcher.bindAppInfosRemoved(appInfos);
  }
}
