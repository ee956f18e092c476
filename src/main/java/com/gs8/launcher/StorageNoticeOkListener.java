/*
 * Handles the storage notice's OK button. On Android M and later, it requests read and write
 * external storage permissions with request code 1, then closes the dialog. The grant result is
 * delivered to the launcher activity's permission callback.
 */
package com.gs8.launcher;

import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.gs8.launcher.dialog.MaterialDialog;

final class StorageNoticeOkListener
  implements View.OnClickListener
{
  final SettingsClingListener outer;
  final MaterialDialog dialog;

  StorageNoticeOkListener(SettingsClingListener outer, MaterialDialog dialog)
  {
    this.outer = outer;
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      ActivityCompat.requestPermissions(outer.launcher, new String[] { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
    dialog.dismiss();
  }
}
