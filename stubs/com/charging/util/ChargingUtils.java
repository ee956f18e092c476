package com.charging.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Stand-in for the maker's charging library: whether the app may draw over other apps. */
public class ChargingUtils {
    public static boolean isPermissionGranted(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
}
