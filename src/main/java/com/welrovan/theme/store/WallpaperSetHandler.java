package com.welrovan.theme.store;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welrovan.theme.R;

/**
 * Shows the outcome of a wallpaper set on the UI thread: 1001 hides the progress view and shows a
 * short toast, and 1002 shows a long toast.
 */
final class WallpaperSetHandler extends Handler
{

    final WallpaperSetActivity activity;

    WallpaperSetHandler(WallpaperSetActivity wallpapersetactivity)
    {
        activity = wallpapersetactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.what == 1001)
        {
            activity.findViewById(R.id.an).setVisibility(4);
            Toast.makeText(activity.getApplicationContext(), R.string.i, 0).show();
        }
        if (message.what == 1002)
        {
            Toast.makeText(activity.getApplicationContext(), R.string.w, 1).show();
        }
        super.handleMessage(message);
    }
}
