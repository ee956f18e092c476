package com.gs8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Titles and icon bitmaps of the launchable activities, loaded once from the package manager.
 */
public class IconCache {
    private final Context mContext;
    private final PackageManager mPackageManager;
    private final int mIconSize;
    private final HashMap<ComponentName, Bitmap> mIcons = new HashMap<>();
    private final HashMap<ComponentName, CharSequence> mTitles = new HashMap<>();

    IconCache(Context context, int iconSize) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        mIconSize = iconSize;
    }

    public synchronized void getTitleAndIcon(AppInfo info, ResolveInfo resolveInfo) {
        ComponentName cn = info.componentName;
        if (!mIcons.containsKey(cn)) {
            mTitles.put(cn, resolveInfo.loadLabel(mPackageManager));
            mIcons.put(cn, createIconBitmap(resolveInfo.loadIcon(mPackageManager)));
        }
        info.title = mTitles.get(cn);
        Bitmap custom = ChangeIconPreference.getInstance(mContext).getValue(cn.getPackageName(), cn.getClassName());
        info.iconBitmap = custom != null ? custom : mIcons.get(cn);
    }

    public Drawable getFullResDefaultActivityIcon() {
        return mPackageManager.getDefaultActivityIcon();
    }

    public synchronized Bitmap getThemeIconFromIconCache(ComponentName cn) {
        return mIcons.get(cn);
    }

    public synchronized void remove(String packageName) {
        for (Iterator<ComponentName> it = mIcons.keySet().iterator(); it.hasNext(); ) {
            ComponentName cn = it.next();
            if (cn.getPackageName().equals(packageName)) {
                it.remove();
                mTitles.remove(cn);
            }
        }
    }

    private Bitmap createIconBitmap(Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(mIconSize, mIconSize, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, mIconSize, mIconSize);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
