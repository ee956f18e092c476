package com.welrovan.sidebar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welrovan.sidebar.view.SidebarDialogBuilder;

/**
 * Opens the system screen where the user lets the app draw over other apps, which the timed
 * overlay needs.
 */
final class TimingDialogListener implements DialogInterface.OnClickListener {
    final EyeProtectionActivity activity;
    final SidebarDialogBuilder builder;

    TimingDialogListener(EyeProtectionActivity activity, SidebarDialogBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
