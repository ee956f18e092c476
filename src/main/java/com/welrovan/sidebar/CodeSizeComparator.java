/*
 * Sorts AppItems by codeSize, descending: Long.compare(b, a) puts a size of 500 before 200.
 */
package com.welrovan.sidebar;

import com.battery.model.AppItem;

import java.util.Comparator;

/**
 * Orders the cleaner's apps largest first.
 */
final class CodeSizeComparator implements Comparator<AppItem> {
    final CleanerActivity activity;

    CodeSizeComparator(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(AppItem a, AppItem b) {
        return Long.compare(b.codeSize, a.codeSize);
    }
}
