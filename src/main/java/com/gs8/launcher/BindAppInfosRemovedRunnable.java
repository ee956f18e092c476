/*
 * Hands the captured app list to the launcher's removal binding when run. The list is held by
 * reference, not copied.
 */
package com.gs8.launcher;

import java.util.ArrayList;

final class BindAppInfosRemovedRunnable
  implements Runnable
{
  final Launcher launcher;
  final ArrayList appInfos;

  BindAppInfosRemovedRunnable(Launcher launcher, ArrayList appInfos)
  {
    this.launcher = launcher;
    this.appInfos = appInfos;
  }

  public final void run()
  {
    this.launcher.bindAppInfosRemoved(appInfos);
  }
}
