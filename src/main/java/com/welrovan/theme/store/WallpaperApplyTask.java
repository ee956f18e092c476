package com.welrovan.theme.store;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;

/**
 * Sets a store theme's wallpaper file as the wallpaper, then the detail screen says the theme is
 * applied.
 */
final class WallpaperApplyTask extends AsyncTask<String, Void, Void> {
    final ThemeApplyActivity activity;

    WallpaperApplyTask(ThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Void doInBackground(String... paths) {
        try {
            WallpaperManager.getInstance(activity).setBitmap(BitmapFactory.decodeFile(paths[0]));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        activity.onThemeApplied();
    }
}
