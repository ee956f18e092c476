package com.gs8.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.gs8.launcher.setting.SettingsProvider;

/**
 * The desktop's measures on this screen: icon size and cell size of the grid.
 */
public class DeviceProfile {
    public final InvariantDeviceProfile inv;
    public final boolean isLandscape;
    public final int widthPx;
    public final int heightPx;
    public final int availableWidthPx;
    public final int availableHeightPx;
    /** The icon size, 48 dp; the desktop's and the drawer's icons are scaled by the size chosen for each. */
    public final int iconSizePx;
    public final int desktopIconSizePx;
    public final int allAppsIconSizePx;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        availableWidthPx = widthPx;
        availableHeightPx = heightPx;
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        iconSizePx = Math.round(48 * dm.density);
        // 0.9 is the guide's "Normal" size.
        desktopIconSizePx = Math.round(iconSizePx * SettingsProvider.getFloatCustomDefault(context, "ui_desktop_icon_scale", 0.9f));
        allAppsIconSizePx = Math.round(iconSizePx * SettingsProvider.getFloatCustomDefault(context, "ui_drawer_icon_scale", 0.9f));
    }

    /** The desktop's padding, across and down; its pages fill the width and height. */
    public Point getTotalWorkspacePadding() {
        return new Point(0, 0);
    }

    public int calculateCellWidth(int width, int countX) {
        return width / countX;
    }

    public int calculateCellHeight(int height, int countY) {
        return height / countY;
    }
}
