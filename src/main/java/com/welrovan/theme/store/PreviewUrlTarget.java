package com.welrovan.theme.store;

import android.graphics.Bitmap;

import com.image.loader.ImageLoader;

/**
 * Shows a preview loaded from its URL as the detail screen's preview and background.
 */
class PreviewUrlTarget implements ImageLoader.Target {
    final ThemeApplyActivity activity;

    PreviewUrlTarget(ThemeApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        activity.previewImage.setImageBitmap(bitmap);
        ThemeApplyActivity.applyPreviewBackground(activity, bitmap);
    }
}
