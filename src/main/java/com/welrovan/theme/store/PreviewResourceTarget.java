package com.welrovan.theme.store;

import android.graphics.Bitmap;

import com.image.loader.ImageLoader;

/**
 * Shows a preview bundled with the app as the detail screen's preview and background.
 */
final class PreviewResourceTarget implements ImageLoader.Target {
    final ThemeApplyActivity activity;

    PreviewResourceTarget(ThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        activity.previewImage.setImageBitmap(bitmap);
        ThemeApplyActivity.applyPreviewBackground(activity, bitmap);
    }
}
