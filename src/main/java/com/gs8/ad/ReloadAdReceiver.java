package com.gs8.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Loads a new banner when asked to reload ads.
 */
final class ReloadAdReceiver extends BroadcastReceiver {
    final BannerAdManager manager;

    ReloadAdReceiver(BannerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        manager.refreshBanner(context);
    }
}
