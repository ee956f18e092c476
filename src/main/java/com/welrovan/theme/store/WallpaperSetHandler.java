package com.welrovan.theme.store;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.welrovan.theme.R;

/**
 * Shows the outcome of a wallpaper set on the UI thread: both hide the progress view, 1001 shows a
 * short toast and 1002 a long one.
 */
final class WallpaperSetHandler extends Handler
{

    final WallpaperSetActivity activity;

    WallpaperSetHandler(WallpaperSetActivity wallpaperSetActivity)
    {
        activity = wallpaperSetActivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.what == 1001)
        {
            activity.findViewById(R.id.an).setVisibility(View.INVISIBLE);
            Toast.makeText(activity.getApplicationContext(), R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
        }
        if (message.what == 1002)
        {
            activity.findViewById(R.id.an).setVisibility(View.INVISIBLE);
            Toast.makeText(activity.getApplicationContext(), R.string.w, Toast.LENGTH_LONG).show();
        }
        super.handleMessage(message);
    }
}
