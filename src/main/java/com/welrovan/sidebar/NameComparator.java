/*
 * Sorts AppItems alphabetically by the text of appName, ignoring case, so "apple" and "Apple"
 * compare as equal.
 */
package com.welrovan.sidebar;

import com.battery.model.AppItem;

import java.util.Comparator;

/**
 * Orders the cleaner's apps by name.
 */
final class NameComparator implements Comparator<AppItem> {
    final CleanerActivity activity;

    NameComparator(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(AppItem a, AppItem b) {
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.appName), String.valueOf(b.appName));
    }
}
