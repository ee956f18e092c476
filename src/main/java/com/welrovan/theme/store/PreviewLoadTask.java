/*
 * On a background thread, loads each non-null path through ImageLoader and passes every bitmap it
 * gets to publishProgress. onProgressUpdate runs on the UI thread and adds an ImageView to the
 * detail screen's previewContainer.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.image.loader.ImageLoader;

/**
 * Loads a theme's extra previews (files or URLs) and adds each as a picture below the main one.
 */
final class PreviewLoadTask extends AsyncTask<String, Bitmap, Void> {
    final ThemeApplyActivity activity;
    final Context context;

    PreviewLoadTask(ThemeApplyActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected final Void doInBackground(String... paths) {
        for (String path : paths) {
            if (path != null) {
                ImageLoader.with(context).load(path).into(this::publishProgress);
            }
        }
        return null;
    }

    @Override
    protected final void onProgressUpdate(Bitmap... bitmaps) {
        ImageView view = new ImageView(context);
        view.setImageBitmap(bitmaps[0]);
        // Each bitmap gets a new view, appended after the previews already in the container.
        activity.previewContainer.addView(view);
    }
}
