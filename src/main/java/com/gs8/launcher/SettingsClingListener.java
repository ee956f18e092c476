/*
 * Hides a settings cling. On Android M and later, it shows a notice dialog asking for storage
 * access when read or write permission is missing. The dialog's buttons get
 * StorageNoticeOkListener and StorageNoticeCancelListener, each given this listener and the
 * dialog. Finally it may start the all-apps discovery bounce.
 */
package com.gs8.launcher;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.gs8.launcher.desktopguide.Cling;
import com.gs8.launcher.dialog.MaterialDialog;
import com.welrovan.s8.galaxys.launcher.R;

final class SettingsClingListener
  implements View.OnClickListener
{
  final Launcher launcher;
  final Cling cling;

  SettingsClingListener(Launcher launcher, Cling cling)
  {
    this.launcher = launcher;
    this.cling = cling;
  }

  public final void onClick(View view)
  {
    cling.setVisibility(View.GONE);
    // The cling is hidden even when the settings view is absent; only the later steps are skipped.
    if (this.launcher.mSettingView == null)
      return;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      boolean canRead = ContextCompat.checkSelfPermission(this.launcher, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
      boolean canWrite = ContextCompat.checkSelfPermission(this.launcher, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
      // Ask for storage access when either permission is missing
      if ((!canRead) || (!canWrite))
      {
        MaterialDialog dialog = new MaterialDialog(this.launcher);
        dialog.setTitle("Notice");
        dialog.setMessage(R.string.storage_permission_request).setPositiveButton(R.string.ok, new StorageNoticeOkListener(this, dialog)).setNegativeButton(R.string.cancel, new StorageNoticeCancelListener(this, dialog)).show();
      }
    }
    // The bounce runs only while the apps-view-shown preference is still false, its default.
    if (!this.launcher.mSharedPrefs.getBoolean("launcher.apps_view_shown", false))
      this.launcher.mAllAppsController.showDiscoveryBounce();
  }
}
