/*
 * Turns the chosen dialog item into a wallpaper target and starts WallpaperSetTask on the thread
 * pool. Item 0 maps to 1, item 1 to 2, and any other index to 3, which the task applies to both
 * targets.
 */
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
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        int target;
        if (which == 0)
        {
            target = 1;
        } else
        if (which == 1)
        {
            target = 2;
        } else
        {
            target = 3;
        }
        new WallpaperSetTask(activity, activity, target).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
