package com.welrovan.theme.store;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * The storage notice's confirm button: asks for storage access through the store's host, which
 * takes the answer (request 123).
 */
final class PermissionDialogListener implements DialogInterface.OnClickListener {
    final ThemeTabActivity activity;

    PermissionDialogListener(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity host = activity.getParent() != null ? activity.getParent() : activity;
        ActivityCompat.requestPermissions(host, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
    }
}
