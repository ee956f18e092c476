package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Message;

/**
 * On the main thread: shows the app list again when the load thread has news.
 */
final class MainHandlerCallback implements Handler.Callback {
    final CleanerActivity activity;

    MainHandlerCallback(CleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CleanerActivity.INSTALL) {
            activity.setData(activity.mAppsListItem, true);
        }
        return true;
    }
}
