package com.welrovan.theme.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Crops a bitmap by drawing it offset into a new bitmap the size of the clip rectangle.
 */
public class BitmapCropper {

    public final Bitmap cropBitmap(Bitmap bitmap, Rect clipRect) {
        Bitmap result = null;
        // A null or recycled source yields null without touching clipRect.
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap.Config config = bitmap.getConfig();
            Bitmap clipBitmap = Bitmap.createBitmap(clipRect.width(), clipRect.height(), config);
            Canvas canvas = new Canvas(clipBitmap);
            // Shifting by the negative clip origin puts clipRect's top-left at 0,0; a clip at
            // (10,20) draws the source at (-10,-20).
            canvas.drawBitmap(bitmap, 0 - clipRect.left, 0 - clipRect.top, null);
            result = clipBitmap;
        }
        return result;
    }

}
