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

final class EyeProtectionReceiver extends BroadcastReceiver
{
  final Launcher launcher;

  EyeProtectionReceiver(Launcher launcher)
  {
    this.launcher = launcher;
  }

  public final void onReceive(Context context, Intent intent)
  {
    EyeSettings.init(context);
    if (!EyeSettings.isEnabled(context))
      return;
    if ((TextUtils.equals("Xiaomi", Build.BRAND)) && (SystemUiUtils.getMiuiVersion() == 8) && (!Utilities.ATLEAST_NOUGAT_MR1))
    {
      if (this.launcher.mEyeViewToast == null)
        this.launcher.mEyeViewToast = XiaomiOverlayView.getInstance(context);
      this.launcher.mManager = null;
      this.launcher.mEyeViewToast.show();
      EyeSettings.setEnabled(context, true);
      return;
    }
    if ((TextUtils.equals("Xiaomi", Build.BRAND)) && ((SystemUiUtils.getMiuiVersion() > 8) || (Utilities.ATLEAST_NOUGAT_MR1)) && (!SystemUiUtils.canDrawOverlays(context)))
    {
      EyeSettings.setEnabled(context, false);
      return;
    }
    if ((Utilities.ATLEAST_NOUGAT_MR1) && (!ChargingUtils.isPermissionGranted(context)))
    {
      EyeSettings.setEnabled(context, false);
      return;
    }
    if (this.launcher.mManager == null)
      this.launcher.mManager = OverlayView.getInstance(context);
    this.launcher.mEyeViewToast = null;
    this.launcher.mManager.show();
  }
}
