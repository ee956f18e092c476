package com.welrovan.theme.store.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SystemWallpaperSetter extends FallbackWallpaperSetter {

	public SystemWallpaperSetter(Context context) {
		super(context);
	}

	@Override
	public final void set(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {

		// Looked up reflectively; falls back to the plain setter when unavailable
		try {
			Method method = WallpaperManager.class.getMethod("setStream",
					InputStream.class, Rect.class, boolean.class, int.class);
			method.invoke(wallpaperManager, data, visibleCropHint, allowBackup, which);
		} catch (NoSuchMethodException ignored) {
			super.set(data, visibleCropHint, allowBackup, which);
		} catch (InvocationTargetException e) {
			// The call itself failed and may have read part of the stream: its error is passed on.
			throw new IOException(e.getCause());
		} catch (IllegalAccessException e) { 
			super.set(data, visibleCropHint, allowBackup, which);
		}
	}
}
