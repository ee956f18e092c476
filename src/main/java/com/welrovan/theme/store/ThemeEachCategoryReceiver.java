/*
 * Passes every broadcast it receives to refreshThemes without checking the intent's action, so the
 * filter it is registered with decides what triggers a refresh.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes a new theme config into the category's list.
 */
final class ThemeEachCategoryReceiver extends BroadcastReceiver {
    final ThemeEachCategoryActivity activity;

    ThemeEachCategoryReceiver(ThemeEachCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.refreshThemes();
    }
}
