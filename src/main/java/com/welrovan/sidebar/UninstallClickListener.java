/*
 * Starts uninstalling the app at the picked index that the list rows share.
 */
package com.welrovan.sidebar;

import android.view.View;

/**
 * Uninstalls the app picked in the list.
 */
final class UninstallClickListener implements View.OnClickListener {
    final CleanerActivity activity;

    UninstallClickListener(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An uninstall can shrink the list below the stored index, so a pick past the end does
        // nothing.
        if (CleanerActivity.index < activity.mAppsListItem.size()) {
            activity.uninstallAPK(activity.mAppsListItem.get(CleanerActivity.index).packageName);
        }
    }
}
