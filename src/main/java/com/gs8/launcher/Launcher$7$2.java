package com.gs8.launcher;

import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.gs8.launcher.dialog.MaterialDialog;

final class Launcher$7$2
  implements View.OnClickListener
{
  final Launcher$7 this$1;
  final MaterialDialog dialog;

  Launcher$7$2(Launcher$7 param7, MaterialDialog paramMaterialDialog)
  {
    this.this$1 = param7;
    this.dialog = paramMaterialDialog;
  }

  public final void onClick(View paramView)
  {
    if (Build.VERSION.SDK_INT >= 23)
      ActivityCompat.requestPermissions(this$1.launcher, new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
    dialog.dismiss();
  }
}
