package com.gs8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.charging.util.ChargingUtils;
import com.welrovan.sidebar.utils.SystemUiUtils;
import com.welrovan.sidebar.utils.EyeSettings;
import com.welrovan.sidebar.view.OverlayView;
import com.welrovan.sidebar.view.XiaomiOverlayView;

final class Launcher$53 extends BroadcastReceiver
{
  final Launcher launcher;

  Launcher$53(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    EyeSettings.init(paramContext);
    if (!EyeSettings.isEnabled(paramContext))
      return;
    if ((TextUtils.equals("Xiaomi", Build.BRAND)) && (SystemUiUtils.getMiuiVersion() == 8) && (!Utilities.ATLEAST_NOUGAT_MR1))
    {
      if (this.launcher.mEyeViewToast == null)
        this.launcher.mEyeViewToast = XiaomiOverlayView.getInstance(paramContext);
      this.launcher.mManager = null;
      this.launcher.mEyeViewToast.show();
      EyeSettings.setEnabled(paramContext, true);
      return;
    }
    if ((TextUtils.equals("Xiaomi", Build.BRAND)) && ((SystemUiUtils.getMiuiVersion() > 8) || (Utilities.ATLEAST_NOUGAT_MR1)) && (!SystemUiUtils.canDrawOverlays(paramContext)))
    {
      EyeSettings.setEnabled(paramContext, false);
      return;
    }
    if ((Utilities.ATLEAST_NOUGAT_MR1) && (!ChargingUtils.isPermissionGranted(paramContext)))
    {
      EyeSettings.setEnabled(paramContext, false);
      return;
    }
    if (this.launcher.mManager == null)
      this.launcher.mManager = OverlayView.getInstance(paramContext);
    this.launcher.mEyeViewToast = null;
    this.launcher.mManager.show();
  }
}
