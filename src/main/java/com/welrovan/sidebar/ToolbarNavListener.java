/*
 * Sends the toolbar's navigation click to the activity's back handling, so it acts like the system
 * back key.
 */
package com.welrovan.sidebar;

import android.view.View;

/**
 * The toolbar's back arrow.
 */
final class ToolbarNavListener implements View.OnClickListener {
    final CleanerActivity activity;

    ToolbarNavListener(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
