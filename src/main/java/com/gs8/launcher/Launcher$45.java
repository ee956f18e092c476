package com.gs8.launcher;

import android.os.UserHandle;

import java.util.HashSet;

final class Launcher$45
  implements Runnable
{
  final Launcher launcher;
  final HashSet packageNames;
  final HashSet components;
  final UserHandle user;

  Launcher$45(Launcher paramLauncher, HashSet paramHashSet1, HashSet paramHashSet2, UserHandle paramUserHandle)
  {
    this.launcher = paramLauncher;
    this.packageNames = paramHashSet1;
    this.components = paramHashSet2;
    this.user = paramUserHandle;
  }

  public final void run()
  {
    this.launcher.bindWorkspaceComponentsRemoved(packageNames, components, user);
  }
}
