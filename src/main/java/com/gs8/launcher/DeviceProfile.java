package com.gs8.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The desktop's measures on this screen: icon size and cell size of the grid.
 */
public class DeviceProfile {
    public final InvariantDeviceProfile inv;
    public final boolean isLandscape;
    public final int widthPx;
    public final int heightPx;
    public final int iconSizePx;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        widthPx = dm.widthPixels;
        heightPx = dm.heightPixels;
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        iconSizePx = Math.round(48 * dm.density);
    }

    public int calculateCellWidth(int width, int countX) {
        return width / countX;
    }

    public int calculateCellHeight(int height, int countY) {
        return height / countY;
    }
}
