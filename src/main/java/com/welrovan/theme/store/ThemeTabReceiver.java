package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes a new theme config into both theme pages at once; in test mode they take it at the next
 * start.
 */
final class ThemeTabReceiver extends BroadcastReceiver {
    final ThemeTabActivity activity;

    ThemeTabReceiver(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ThemeBroadcasts.ACTION.equals(intent.getAction())) {
            activity.latestView.refreshData();
            activity.categoryView.refreshData();
        } else {
            activity.needsRefresh = true;
        }
    }
}
