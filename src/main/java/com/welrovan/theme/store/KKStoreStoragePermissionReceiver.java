/*
 * On any broadcast it receives, this asks the tab-host activity for external storage read and
 * write permissions under request code 123. It does not look at the intent's action or extras.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class KKStoreStoragePermissionReceiver extends BroadcastReceiver
{

    final KKStoreTabHostActivity activity;

    KKStoreStoragePermissionReceiver(KKStoreTabHostActivity kkStoreTabHostActivity)
    {
        activity = kkStoreTabHostActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        activity.requestPermissions(new String[] {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
        }, 123);
    }
}
