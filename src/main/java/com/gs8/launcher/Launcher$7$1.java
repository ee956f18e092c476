package com.gs8.launcher;

import android.view.View;

import com.gs8.launcher.dialog.MaterialDialog;
import com.gs8.launcher.setting.data.SettingData;

final class Launcher$7$1
  implements View.OnClickListener
{
  final Launcher$7 this$1;
  final MaterialDialog dialog;

  Launcher$7$1(Launcher$7 param7, MaterialDialog paramMaterialDialog)
  {
    this.this$1 = param7;
    this.dialog = paramMaterialDialog;
  }

  public final void onClick(View paramView)
  {
    SettingData.setDrawerBgColorStyle(this$1.launcher, "Dark");
    dialog.dismiss();
  }
}
