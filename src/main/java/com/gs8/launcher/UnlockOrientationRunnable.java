/*
 * Clears any fixed orientation the launcher requested, so the system chooses it again.
 */
package com.gs8.launcher;

import android.content.pm.ActivityInfo;

final class UnlockOrientationRunnable
  implements Runnable
{
  final Launcher launcher;

  UnlockOrientationRunnable(Launcher launcher)
  {
    this.launcher = launcher;
  }

  public final void run()
  {
    this.launcher.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
  }
}
