package com.welrovan.sidebar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.battery.model.AppItem;

/**
 * On the load thread: loads an app's icon, then has the list shown again.
 */
final class LoadDataHandler extends Handler {
    final CleanerActivity activity;

    LoadDataHandler(CleanerActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        AppItem item = (AppItem) msg.obj;
        if (item.resolveInfo != null) {
            item.icon = item.resolveInfo.loadIcon(activity.getPackageManager());
        }
        activity.myHandler.sendEmptyMessage(CleanerActivity.INSTALL);
    }
}
