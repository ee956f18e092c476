/*
 * Asks a window for dark status-bar icons by reflection, with one path per vendor. One reads a
 * flag from a vendor LayoutParams class and calls a vendor method on the window. The other ORs a
 * vendor bit into the window's own layout params and applies them again. The two share no state.
 */
package com.gs8.launcher.util;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Dark status-bar icons through the vendor calls of MIUI and Flyme; each answers false where its
 * vendor's call is not there.
 */
public class StatusBarUtil {
    public static boolean MIUISetStatusBarLightMode(Window window) {
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkMode = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, darkMode, darkMode);
            return true;
        } catch (Exception e) {
            // Any missing class, field or method, or a call that throws, ends here, so false only
            // says this path did not apply.
            return false;
        }
    }

    public static boolean FlymeSetStatusBarLightMode(Window window) {
        try {
            WindowManager.LayoutParams params = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            meizuFlags.setInt(params, meizuFlags.getInt(params) | darkFlag.getInt(null));
            window.setAttributes(params);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
