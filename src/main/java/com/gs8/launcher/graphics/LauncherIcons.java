/*
 * Draws the drawable that a shortcut names by package and resource name into a square ARGB bitmap
 * as wide as the device profile's icon size. A missing app, a missing resource or an unknown name
 * yields null instead of an exception.
 */
package com.gs8.launcher.graphics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.gs8.launcher.LauncherAppState;

/**
 * Icon bitmaps at the launcher's icon size.
 */
public class LauncherIcons {
    /** The icon that a shortcut names by its package and resource, or null when it can't be had. */
    public static Bitmap createIconBitmap(Intent.ShortcutIconResource iconResource, Context context) {
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(iconResource.packageName);
            // With null type and package, the resource name must be the full "package:type/name"
            // form; getIdentifier returns 0 when nothing matches.
            int id = resources.getIdentifier(iconResource.resourceName, null, null);
            if (id == 0) {
                return null;
            }
            Drawable icon = resources.getDrawable(id, null);
            int size = LauncherAppState.getIDP(context).getDeviceProfile(context).iconSizePx;
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // A drawable draws only within its bounds, so it must be given the whole bitmap here
            // to fill it.
            icon.setBounds(0, 0, size, size);
            icon.draw(new Canvas(bitmap));
            return bitmap;
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }
}
