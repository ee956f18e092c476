package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class MineTabRefreshReceiver extends BroadcastReceiver
{

    final MineTabActivity activity;

    MineTabRefreshReceiver(MineTabActivity mineTabActivity)
    {
        activity = mineTabActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        // Reacts only to the refresh broadcast and the test-mode action, and reloads both the icon
        // list and the icon pack list.
        if (TextUtils.equals(s, ThemeBroadcasts.ACTION_REFRESH) || TextUtils.equals(s, ThemeTestModeAction.ACTION))
        {
            // needsReload is true only while the two reloads run on this thread.
            activity.needsReload = true;
            activity.iconTab.reload();
            activity.iconPackTab.reload();
            activity.needsReload = false;
        }
    }
}
