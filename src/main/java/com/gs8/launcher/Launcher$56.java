package com.gs8.launcher;

import android.content.DialogInterface;

final class Launcher$56
  implements DialogInterface.OnClickListener
{
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Launcher.laterCount = 1 + Launcher.laterCount;
    paramDialogInterface.dismiss();
  }
}
