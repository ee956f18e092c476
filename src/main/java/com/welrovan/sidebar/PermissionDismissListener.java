package com.welrovan.sidebar;

import android.content.DialogInterface;

/**
 * Without the permission the overlay can't show, so the timing controls follow the protection
 * switch, which stays off.
 */
final class PermissionDismissListener implements DialogInterface.OnDismissListener {
    final EyeProtectionActivity activity;
    final boolean[] showed;

    PermissionDismissListener(EyeProtectionActivity activity, boolean[] showed) {
        this.activity = activity;
        this.showed = showed;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!showed[0]) {
            EyeProtectionActivity.setControlsEnabled(activity, activity.protectionEnabled);
        }
    }
}
