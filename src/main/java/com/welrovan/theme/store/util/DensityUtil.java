package com.welrovan.theme.store.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;

/**
 * Screen density and system bar measures.
 */
public class DensityUtil {
    /** Whether the store host listens for storage requests, and whether that receiver is registered. */
    public static boolean needStoragePermission;
    public static boolean hasStorageReceiver;

    public static boolean isLargeDensity() {
        return Resources.getSystem().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }

    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean hasStorageAccess(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** The shared storage is mounted and may be written. */
    public static boolean isStorageReady(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasStorageAccess(context);
    }

    /** Asks the system to uninstall the package. */
    public static void deletePackage(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A day has passed since the launcher's last recorded run, which sending the run stats records. */
    public static boolean shouldSendRunStats(Context context) {
        long lastRun = context.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE).getLong("last_run_launcher", -1L);
        return System.currentTimeMillis() - lastRun > 86400 * 1000L;
    }

    public static int getNavigationBarHeight(Resources resources) {
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
