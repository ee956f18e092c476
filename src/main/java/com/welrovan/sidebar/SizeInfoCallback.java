/*
 * Receives one package-size result per app from the package manager. The activity's lock guards
 * the shared counter. When the count reaches the number of packages asked about, the main handler
 * is told to redraw the list.
 */
package com.welrovan.sidebar;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.battery.model.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes an app's size from the package manager; once every app has one, the list is shown again.
 */
final class SizeInfoCallback extends IPackageStatsObserver.Stub {
    final CleanerActivity activity;
    final List<ApplicationInfo> packages;

    SizeInfoCallback(CleanerActivity activity, List<ApplicationInfo> packages) {
        this.activity = activity;
        this.packages = packages;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        // Every AppItem under the package's name gets the same size. A failed or unknown package
        // still counts toward the total, so the redraw still happens.
        ArrayList<AppItem> items = activity.mAppsMapItem.get(stats.packageName);
        activity.lock.lock();
        try {
            if (items != null && succeeded) {
                for (AppItem item : items) {
                    item.codeSize = stats.codeSize;
                }
            }
            // count must be 0 before the queries start. For example, with 3 packages the third
            // callback raises count to 3 and sends INSTALL.
            if (++activity.count == packages.size()) {
                activity.myHandler.sendEmptyMessage(CleanerActivity.INSTALL);
            }
        } finally {
            activity.lock.unlock();
        }
    }
}
