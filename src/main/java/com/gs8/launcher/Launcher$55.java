package com.gs8.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.gs8.launcher.util.AppUtil;

final class Launcher$55
  implements DialogInterface.OnClickListener
{
  final Activity activity;
  final String targetLink;

  Launcher$55(Activity paramActivity, String paramString)
  {
    this.activity = paramActivity;
    this.targetLink = paramString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AppUtil.gotoGooglePlayByUrl(activity, targetLink);
  }
}
