package com.gs8.launcher;

import android.content.Context;

/**
 * The desktop grid, the same on every screen size.
 */
public class InvariantDeviceProfile {
    public int numRows = 5;
    public int numColumns = 4;

    public DeviceProfile getDeviceProfile(Context context) {
        return new DeviceProfile(context, this);
    }
}
