/*
 * Hands the launcher the removed package names and components for one user, in that argument
 * order. The sets are held by reference, so changes made before run are seen.
 */
package com.gs8.launcher;

import android.os.UserHandle;

import java.util.HashSet;

final class BindComponentsRemovedRunnable
  implements Runnable
{
  final Launcher launcher;
  final HashSet packageNames;
  final HashSet components;
  final UserHandle user;

  BindComponentsRemovedRunnable(Launcher launcher, HashSet packageNames, HashSet components, UserHandle user)
  {
    this.launcher = launcher;
    this.packageNames = packageNames;
    this.components = components;
    this.user = user;
  }

  public final void run()
  {
    this.launcher.bindWorkspaceComponentsRemoved(packageNames, components, user);
  }
}
