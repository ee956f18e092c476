package com.welrovan.theme.store.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Sets a picture, blurred, as a view's background.
 */
public final class ViewBackgroundUtil {
    public static void setBackground(Bitmap bitmap, View view) {
        view.setBackground(new BitmapDrawable(view.getResources(), BlurUtil.fastBlur(bitmap, 8)));
    }
}
