/*
 * Decodes a drawable resource downsampled by a power of two so that it still covers the requested
 * size.
 */
package com.welrovan.theme.store.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a drawable no larger than it needs to be for the given size.
 */
public final class BitmapLoader {
    public static Bitmap decode(Resources resources, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the dimensions into outWidth and outHeight; it allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving still covers the target. 4000x3000 for
        // 1080x720 stops at 2 (2000x1500), because 1000 < 1080. A zero or negative size decodes at
        // full size.
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }
}
