/*
 * Preloads the ad dialog for the outer receiver's launcher. This happens only when the layout is
 * not a vertical bar, the user is not prime, and either the launcher has focus or focus is not
 * required.
 */
package com.gs8.launcher;

import com.gs8.ad.ClearAdDialogActivity;
import com.gs8.launcher.util.AppUtil;
import com.lib.ch.ChargingVersionService;

final class PopupAdPreloadRunnable
  implements Runnable
{
  final LauncherBroadcastReceiver outer;

  PopupAdPreloadRunnable(LauncherBroadcastReceiver outer)
  {
    this.outer = outer;
  }

  public final void run()
  {
    if ((!outer.launcher.useVerticalBarLayout()) && ((outer.launcher.mHasFocus) || (!ChargingVersionService.isPopupEnterWhenFocus(outer.launcher))) && (!AppUtil.isPrimeUser(outer.launcher)))
      ClearAdDialogActivity.preload(outer.launcher);
  }
}
