/*
 * Sets the previewed image as wallpaper in the background. onPreExecute shows the progress view,
 * logs a click event and takes the preview's bitmap on the UI thread. doInBackground center-crops
 * it to twice the screen width, applies it to the chosen target or to both, then updates the local
 * or downloaded wallpaper state. Results reach the UI through the activity's handler as message
 * 1002 on success or 1001 on failure, and either message hides the progress view.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.welrovan.theme.R;
import com.welrovan.theme.store.config.ThemeConfig;
import com.welrovan.theme.store.util.WallpaperHelper;

import java.io.IOException;

final class WallpaperSetTask extends AsyncTask
{

    final WallpaperSetActivity activity;
    public Context context;
    /**
     * This is 1, 2 or 3 as chosen by WallpaperSetChoiceListener, where 3 means both 1 and 2.
     */
    public int target;
    /**
     * It is read from the preview on the UI thread in onPreExecute and stays null if that read
     * fails.
     */
    Bitmap sourceBitmap;

    public WallpaperSetTask(WallpaperSetActivity wallpaperSetActivity, Context context, int target)
    {
        activity = wallpaperSetActivity;
        sourceBitmap = null;
        this.target = target;
        this.context = context;
    }

    private Boolean applyWallpaper()
    {
        try
        {
            // the wallpaper spans two screen widths
            PointF size = new PointF(ThemeConfig.screenWidth * 2, ThemeConfig.screenHeight);
            // For example, a 1080x1920 screen gives a 2160x1920 crop size.
            Bitmap bitmap = WallpaperHelper.cropToCenter(sourceBitmap, size, null);
            WallpaperHelper.prepareWallpaper(activity);
            // target 3 applies to both targets 1 and 2
            if (target == 3)
            {
                WallpaperHelper.applyWallpaperBitmap(activity, bitmap, size, 1);
                WallpaperHelper.applyWallpaperBitmap(activity, bitmap, size, 2);
            } else
            {
                WallpaperHelper.applyWallpaperBitmap(activity, bitmap, size, target);
            }
            if (activity.handler != null)
            {
                // Success is reported before the saving steps below. If one of those steps throws,
                // 1001 is sent afterwards as well.
                activity.handler.sendEmptyMessage(1002);
            }
            if (activity.localWallpaper != null)
            {
                WallpaperSetActivity.onLocalWallpaperSet(activity, activity.localWallpaper);
            }
            if (activity.wallpaperItem != null)
            {
                // The cropped bitmap is written to the item's path, not the original bitmap.
                WallpaperSetActivity.saveBitmap(bitmap, activity.wallpaperItem.path);
            }
            return Boolean.valueOf(true);
        }
        catch (OutOfMemoryError outOfMemoryError)
        {
            // An out-of-memory error is caught here so the task reports failure instead of ending
            // the worker thread.
            System.gc();
            outOfMemoryError.printStackTrace();
        }
        catch (IOException ioException)
        {
            ioException.printStackTrace();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // Unlike the success path, a failure does not check the handler for null before sending
        // 1001.
        activity.handler.sendEmptyMessage(1001);
        return Boolean.valueOf(false);
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return applyWallpaper();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((Boolean)obj);
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.findViewById(R.id.an).setVisibility(View.VISIBLE);
        if (activity.localWallpaper == null)
        {
            MobclickThemeReceiver.onEvent(activity.getApplicationContext(), "theme_wallpaper_click_set_wallpaper");
        } else
        {
            MobclickThemeReceiver.onEvent(activity.getApplicationContext(), "theme_mine_click_set_wallpaper");
        }
        try
        {
            sourceBitmap = ((BitmapDrawable)activity.previewImage.getDrawable()).getBitmap();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
