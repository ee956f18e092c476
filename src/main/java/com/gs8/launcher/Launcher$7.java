package com.gs8.launcher;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.gs8.launcher.desktopguide.Cling;
import com.gs8.launcher.dialog.MaterialDialog;
import com.welrovan.s8.galaxys.launcher.R;

final class Launcher$7
  implements View.OnClickListener
{
  final Launcher launcher;
  final Cling cling;

  Launcher$7(Launcher paramLauncher, Cling paramCling)
  {
    this.launcher = paramLauncher;
    this.cling = paramCling;
  }

  public final void onClick(View paramView)
  {
    cling.setVisibility(8);
    if (this.launcher.mSettingView == null)
      return;
    if (Build.VERSION.SDK_INT >= 23)
    {
      boolean bool1 = ContextCompat.checkSelfPermission(this.launcher, "android.permission.READ_EXTERNAL_STORAGE") == 0;
      boolean bool2 = ContextCompat.checkSelfPermission(this.launcher, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
      // Ask for storage access when either permission is missing
      if ((!bool1) || (!bool2))
      {
        MaterialDialog localMaterialDialog = new MaterialDialog(this.launcher);
        localMaterialDialog.setTitle("Notice");
        localMaterialDialog.setMessage(R.string.storage_permission_request).setPositiveButton(R.string.ok, new Launcher$7$2(this, localMaterialDialog)).setNegativeButton(R.string.cancel, new Launcher$7$1(this, localMaterialDialog)).show();
      }
    }
    if (!this.launcher.mSharedPrefs.getBoolean("launcher.apps_view_shown", false))
      this.launcher.mAllAppsController.showDiscoveryBounce();
  }
}
