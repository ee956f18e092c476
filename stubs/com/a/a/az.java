package com.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.image.loader.ImageLoader;

/**
 * Stand-in for the image loader's request: a(int) sets the placeholder, c(ar) the cache policy,
 * a(target) loads (a file or URL through ImageLoader, or the drawable) and hands the bitmap over.
 */
public class az {
    private final ak loader;
    private final String uri;
    private final int resId;
    private int placeholder;

    az(ak loader, String uri, int resId) {
        this.loader = loader;
        this.uri = uri;
        this.resId = resId;
    }

    public az a(int placeholderRes) {
        placeholder = placeholderRes;
        return this;
    }

    public void c(ar policy) {
    }

    public void a(ImageLoader.Target target) {
        if (uri != null) {
            ImageLoader.with(loader.context).load(uri).placeholder(placeholder).into(target);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(loader.context.getResources(), resId);
        if (bitmap == null && placeholder != 0) {
            bitmap = BitmapFactory.decodeResource(loader.context.getResources(), placeholder);
        }
        if (bitmap != null) {
            target.onBitmapLoaded(bitmap);
        }
    }
}
