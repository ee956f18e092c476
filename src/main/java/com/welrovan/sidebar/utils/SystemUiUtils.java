/*
 * Sizes and colors the system bars and checks the overlay permission, using static helpers with no
 * instance state except a cached version number. System properties are read in two ways:
 * getSystemProperty runs the getprop command, and getMiuiVersion parses and caches what it
 * returns, while hasNavigationBar calls android.os.SystemProperties through reflection.
 * getNavigationBarHeight reads the platform navigation bar dimen only when hasNavigationBar agrees
 * that a bar exists. setSystemBarColor takes a different path depending on the API level.
 * canDrawOverlays passes to checkAppOp, which calls a hidden AppOpsManager method by reflection.
 */
package com.welrovan.sidebar.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public final class SystemUiUtils {
    /**
     * True from API level 25 (N_MR1) upward, not from 24.
     */
    public static final boolean isNougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * -1 means not read yet or not parsable. Only a successful parse replaces it, so a failed read
     * runs getprop again on every later call.
     */
    static int miuiVersionCache = -1;

    /**
     * get miui version.
     * @return miui version.
     */
    public static int getMiuiVersion() {
        int miuiVersion = -1;
        if (miuiVersionCache != -1) {
            miuiVersion = miuiVersionCache;
        } else {
            String miuiVersionString = getSystemProperty("ro.miui.ui.version.name");
            if (miuiVersionString != null) {
                try {
                    // substring(1) drops the first character before parsing, so a value such as
                    // "V10" gives 10. A value that is shorter than two characters, or that is not
                    // numeric after its first character, throws inside the try and leaves -1.
                    miuiVersion = Integer.parseInt(miuiVersionString.substring(1));
                    miuiVersionCache = miuiVersion;
                } catch (Exception e) {
                }
            }
        }
        return miuiVersion;
    }

    /**
     * Converts dp to pixels for the given metrics and rounds to the nearest integer. For example,
     * 13dp at density 2.0 gives 26.
     */
    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int getNavigationBarHeight(final Resources resources) {
        try {
            // This one brand value gets 0 at once, without consulting resources or
            // hasNavigationBar.
            if (TextUtils.equals("Meizu", Build.BRAND)) {
                return 0;
            }
            // getIdentifier returns 0 when the dimen is not defined, so the check below requires a
            // real id. Any exception along the way also falls through to 0.
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0 && hasNavigationBar(resources)) {
                return resources.getDimensionPixelSize(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static String getSystemProperty(String key) {
        String line;
        BufferedReader input = null;
        try {
            // Runs an external getprop process and keeps only the first line of its output.
            // readLine returns null when there is no output, and an IOException also gives null.
            Process p = Runtime.getRuntime().exec("getprop " + key);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
            p.destroy();
        } catch (IOException e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    /**
     * On API 21 and up, this clears the translucent flags and colors both bars; exceptions and
     * NoSuchMethodError are ignored there. On KitKat, the status bar is made translucent, the
     * content's first child is pushed below it, and a colored view of status bar height is placed
     * behind it. extraTopMargin is used only on the KitKat path.
     */
    public static void setSystemBarColor(Window window, final int color, final int extraTopMargin) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
                window.setNavigationBarColor(color);
            } catch (Exception | NoSuchMethodError ignored) {

            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // KitKat: translucent status bar with a colored view behind it
            ViewGroup root = (ViewGroup) window.findViewById(android.R.id.content);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = 0;
            // The window's context must be an Activity; the cast is outside any try, so another
            // context type throws ClassCastException.
            Activity activity = (Activity) window.getContext();
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(id);
            }

            View headView = root.getChildAt(0);
            if (headView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headView.getLayoutParams();
                // The child is shifted only when its top margin is still below the status bar
                // height and its height is not exactly that height. On a repeat call, the
                // bar-height view inserted earlier at index 0 is therefore left alone. The cast
                // assumes the content root hands out FrameLayout parameters.
                if (lp != null && lp.topMargin < statusBarHeight && lp.height != statusBarHeight) {
                    ViewCompat.setFitsSystemWindows(headView, false);
                    // For example, a 24px status bar with an extraTopMargin of 8 gives a top
                    // margin of 32.
                    lp.topMargin = statusBarHeight + extraTopMargin;
                    headView.setLayoutParams(lp);
                }
            }
            // Child 0 is read again. If it already has exactly the status bar height, it is only
            // recolored, so repeated calls do not stack backing views. Otherwise a new view is
            // inserted at index 0.
            View statusBarBackView = root.getChildAt(0);
            if (statusBarBackView != null && statusBarBackView.getLayoutParams() != null &&
                    statusBarBackView.getLayoutParams().height == statusBarHeight) {
                statusBarBackView.setBackgroundColor(color);
            } else {
                statusBarBackView = new View(window.getContext());
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                statusBarBackView.setBackgroundColor(color);
                root.addView(statusBarBackView, 0, lp);
            }
        }
    }

    /**
     * Below KitKat there is no app-op check, and overlays are reported as allowed.
     */
    public static boolean canDrawOverlays(Context context) {
        if (isKitKatOrLater) {
            return checkAppOp(context);
        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkAppOp(Context context) {
        boolean result = false;
        if (isKitKatOrLater) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class clazz = AppOpsManager.class;
                // checkOp is looked up by reflection. Any failure, such as a missing method or a
                // SecurityException, is swallowed and gives false.
                Method dispatchMethod = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                //AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24
                int mode = (Integer) dispatchMethod.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
                // The uid comes from Binder.getCallingUid, which outside an incoming binder call
                // is this process's own uid. Any mode other than MODE_ALLOWED leaves the result
                // false.
                if (AppOpsManager.MODE_ALLOWED == mode) {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Starts from the framework config_showNavigationBar boolean. The qemu.hw.mainkeys property
     * then overrides it: "1" means no bar, "0" means a bar, and any other value or a reflection
     * failure keeps the config value. The excluded brand always gets false.
     */
    public static boolean hasNavigationBar(Resources rs) {
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean ret = false;
        if (id > 0) {
            ret = rs.getBoolean(id);
        }
        if (!TextUtils.equals("Meizu", Build.BRAND)) {
            try {
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    ret = false;
                } else if ("0".equals(navBarOverride)) {
                    ret = true;
                }
            } catch (Exception e) {
                //ignore
            }
            return ret;
        }
        return false;
    }

}
