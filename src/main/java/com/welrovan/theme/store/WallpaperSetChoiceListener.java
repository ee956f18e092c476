package com.welrovan.theme.store;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class WallpaperSetChoiceListener implements android.content.DialogInterface.OnClickListener
{

    final WallpaperSetActivity activity;

    WallpaperSetChoiceListener(WallpaperSetActivity wallpaperSetActivity)
    {
        activity = wallpaperSetActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        int j;
        // Item 0 maps to target 1, item 1 to target 2, and any other index to target 3, which the
        // task applies to both targets.
        if (i == 0)
        {
            j = 1;
        } else
        if (i == 1)
        {
            j = 2;
        } else
        {
            j = 3;
        }
        (new WallpaperSetTask(activity, activity, j)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
