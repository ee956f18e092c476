package com.gs8.launcher;

import com.gs8.ad.ClearAdDialogActivity;
import com.gs8.launcher.util.AppUtil;
import com.lib.ch.ChargingVersionService;

final class Launcher$50$1
  implements Runnable
{
  final Launcher$50 outer;

  Launcher$50$1(Launcher$50 param50)
  {
    this.outer = param50;
  }

  public final void run()
  {
    if ((!outer.launcher.useVerticalBarLayout()) && ((outer.launcher.mHasFocus) || (!ChargingVersionService.isPopupEnterWhenFocus(outer.launcher))) && (!AppUtil.isPrimeUser(outer.launcher)))
      ClearAdDialogActivity.preload(outer.launcher);
  }
}
