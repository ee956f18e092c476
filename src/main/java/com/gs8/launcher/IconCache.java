package com.gs8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.theme.IconConfig;

import org.xmlpull.v1.XmlPullParser;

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
            mIcons.put(cn, themedIcon(resolveInfo, cn));
        }
        String title = ChangeIconPreference.getInstance(mContext).getTitle(cn.getPackageName(), cn.getClassName());
        info.title = title != null ? title : mTitles.get(cn);
        Bitmap custom = ChangeIconPreference.getInstance(mContext).getValue(cn.getPackageName(), cn.getClassName());
        info.iconBitmap = custom != null ? custom : mIcons.get(cn);
    }

    /** The icon of the "Launcher settings" shortcut: the launcher's own, at the size of the others. */
    public Bitmap getSettingsIcon() {
        return createIconBitmap(mContext.getDrawable(R.mipmap.ic_launcher_home));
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

    /**
     * The app's icon as the applied theme gives it: the icon pack's drawable for the app, else the
     * app's own icon, masked to the shape of a built-in shape theme.
     */
    private Bitmap themedIcon(ResolveInfo resolveInfo, ComponentName cn) {
        String theme = IconConfig.getThemePackage(mContext);

        Drawable packIcon = iconFromPack(theme, cn);
        Bitmap icon = createIconBitmap(packIcon != null ? packIcon : resolveInfo.loadIcon(mPackageManager));
        int mask = theme.endsWith(".o.round") ? R.drawable.template_1 : theme.endsWith(".o.square") ? R.drawable.template_3
                : theme.endsWith(".o.s8") ? R.drawable.edit_icon_squircle : theme.endsWith(".o.teardrop") ? R.drawable.edit_icon_teardrop : 0;
        if (packIcon != null || mask == 0) {
            return icon;
        }
        Bitmap shaped = Bitmap.createBitmap(mIconSize, mIconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shaped);
        Bitmap maskBitmap = BitmapFactory.decodeResource(mContext.getResources(), mask);
        canvas.drawBitmap(maskBitmap, null, new Rect(0, 0, mIconSize, mIconSize), null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(icon, 0, 0, paint);
        return shaped;
    }

    /** The drawable that an installed icon pack's appfilter gives the app, or null. */
    private Drawable iconFromPack(String pack, ComponentName cn) {
        try {
            Resources resources = mPackageManager.getResourcesForApplication(pack);
            XmlPullParser parser = resources.getXml(resources.getIdentifier("appfilter", "xml", pack));
            String component = "ComponentInfo{" + cn.flattenToString() + "}";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && component.equals(parser.getAttributeValue(null, "component"))) {
                    return resources.getDrawable(resources.getIdentifier(parser.getAttributeValue(null, "drawable"), "drawable", pack), null);
                }
            }
        } catch (Exception e) {
            // Not an installed icon pack, or it has no icon for this app.
        }
        return null;
    }

    private Bitmap createIconBitmap(Drawable icon) {
        Bitmap bitmap = Bitmap.createBitmap(mIconSize, mIconSize, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, mIconSize, mIconSize);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
