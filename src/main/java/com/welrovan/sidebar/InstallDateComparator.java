/*
 * Sorts AppItems by install time, newest first: comparing b with a puts a time of 2000 before
 * 1000.
 */
package com.welrovan.sidebar;

import com.battery.model.AppItem;

import java.util.Comparator;

/**
 * Orders the cleaner's apps newest first.
 */
final class InstallDateComparator implements Comparator<AppItem> {
    final CleanerActivity activity;

    InstallDateComparator(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(AppItem a, AppItem b) {
        return Long.compare(b.getInstallTime(), a.getInstallTime());
    }
}
