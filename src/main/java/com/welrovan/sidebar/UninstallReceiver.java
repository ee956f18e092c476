/*
 * Handles a broadcast whose data URI carries a package name: the scheme-specific part of package:x
 * is x.
 */
package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.battery.model.AppItem;

import java.util.ArrayList;

/**
 * Drops an uninstalled app from the list.
 */
final class UninstallReceiver extends BroadcastReceiver {
    final CleanerActivity activity;

    UninstallReceiver(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData().getSchemeSpecificPart();
        ArrayList<AppItem> removed = activity.mAppsMapItem.remove(packageName);
        // The list changes only for a package the map knew about. Every AppItem of that package is
        // removed, and then the list is shown again.
        if (removed != null) {
            activity.mAppsListItem.removeAll(removed);
            activity.setData(activity.mAppsListItem, false);
        }
    }
}
