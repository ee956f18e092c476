package com.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the maker's image loader: loads a file or URL and sets the bitmap. An ImageView is
 * filled off the calling thread; a Target is filled before into() returns.
 */
public class ImageLoader {
    public interface Target {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public Request load(String uri) {
        return new Request(uri);
    }

    static Bitmap decode(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        if (uri.startsWith("http:") || uri.startsWith("https:")) {
            try (InputStream in = new URL(uri).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring(7) : uri);
    }

    public final class Request {
        private final String uri;
        private int placeholder;

        Request(String uri) {
            this.uri = uri;
        }

        public Request placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public void into(final ImageView view) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                final Bitmap bitmap = decode(uri);
                if (bitmap != null) {
                    main.post(() -> view.setImageBitmap(bitmap));
                }
            }).start();
        }

        public void into(Target target) {
            Bitmap bitmap = decode(uri);
            if (bitmap == null && placeholder != 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), placeholder);
            }
            if (bitmap != null) {
                target.onBitmapLoaded(bitmap);
            }
        }
    }
}
