/*
 * Handles the dialog's confirm button. It records that the user went to grant the permission, then
 * opens the draw-over-other-apps settings for this package.
 */
package com.welrovan.sidebar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welrovan.sidebar.view.SidebarDialogBuilder;

/**
 * Opens the system screen where the user lets the app draw over other apps.
 */
final class PermissionConfirmListener implements DialogInterface.OnClickListener {
    final EyeProtectionActivity activity;
    final boolean[] showed;
    final SidebarDialogBuilder builder;

    PermissionConfirmListener(EyeProtectionActivity activity, boolean[] showed, SidebarDialogBuilder builder) {
        this.activity = activity;
        this.showed = showed;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The one-element array shares this flag with any code holding the same array, such as the
        // dismiss listener, which then leaves the controls alone.
        showed[0] = true;
        // The package: URI opens the settings screen on this app's own entry.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
