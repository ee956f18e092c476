package com.gs8.launcher;

import android.content.ComponentName;
import android.content.DialogInterface;

import com.welrovan.theme.IconConfig;

import java.util.ArrayList;

final class Launcher$54
  implements DialogInterface.OnClickListener
{
  final Launcher launcher;
  final ArrayList appInfos;
  final String uri;

  Launcher$54(Launcher paramLauncher, ArrayList paramArrayList, String paramString)
  {
    this.launcher = paramLauncher;
    this.appInfos = paramArrayList;
    this.uri = paramString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ComponentName localComponentName = ((AppInfo)appInfos.get(paramInt)).componentName;
    IconConfig.setUriComponent(this.launcher, uri, localComponentName.flattenToString());
  }
}
