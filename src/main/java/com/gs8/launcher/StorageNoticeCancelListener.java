/*
 * Handles the storage notice's cancel button: sets the drawer background style to Dark and closes
 * the dialog, without requesting permissions.
 */
package com.gs8.launcher;

import android.view.View;

import com.gs8.launcher.dialog.MaterialDialog;
import com.gs8.launcher.setting.data.SettingData;

final class StorageNoticeCancelListener
  implements View.OnClickListener
{
  final SettingsClingListener outer;
  final MaterialDialog dialog;

  StorageNoticeCancelListener(SettingsClingListener outer, MaterialDialog dialog)
  {
    this.outer = outer;
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    SettingData.setDrawerBgColorStyle(outer.launcher, "Dark");
    dialog.dismiss();
  }
}
