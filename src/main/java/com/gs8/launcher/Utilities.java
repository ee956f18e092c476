package com.gs8.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.sidebar.utils.SystemUiUtils;

import java.util.Locale;

/**
 * Small helpers shared by the launcher's parts.
 */
public final class Utilities {
    /** The launcher this build is: the S8 one. */
    public static final boolean IS_GS8_LAUNCHER = true;
    public static final boolean IS_GN8_LAUNCHER = false;
    public static final boolean IS_O_LAUNCHER = false;
    public static final boolean IS_P_LAUNCHER = false;
    public static final boolean ATLEAST_JB_MR2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean ATLEAST_NOUGAT_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    /** Whether the home screen turns with the device unless the user says otherwise: on large screens. */
    public static boolean getAllowRotationDefaultValue(Context context) {
        return context.getResources().getBoolean(R.bool.allow_rotation);
    }

    /** Whether the device shows a navigation bar on the screen. */
    public static boolean hasNavBar(Resources resources) {
        return SystemUiUtils.hasNavigationBar(resources);
    }

    /** The status bar's colour, where the system lets an app set it. */
    public static void setStatusColor(Activity activity, int color) {
        if (ATLEAST_LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    /** The bitmap at the launcher's icon size. */
    public static Bitmap resampleIconBitmap(Bitmap bitmap, Context context) {
        int size = LauncherAppState.getIDP(context).getDeviceProfile(context).iconSizePx;
        if (bitmap.getWidth() == size && bitmap.getHeight() == size) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /**
     * The share of the icon's width ([0]) and height ([1]) that its visible pixels take; 1 when
     * they reach the edges.
     */
    public static float[] getIconScaleXY(Bitmap icon) {
        int left = icon.getWidth(), top = icon.getHeight(), right = -1, bottom = -1;
        for (int y = 0; y < icon.getHeight(); y++) {
            for (int x = 0; x < icon.getWidth(); x++) {
                if (Color.alpha(icon.getPixel(x, y)) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return new float[] {1f, 1f};
        }
        return new float[] {(right - left + 1) / (float) icon.getWidth(), (bottom - top + 1) / (float) icon.getHeight()};
    }

    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** The user's country: the SIM's, else the one of the locale, upper case. */
    public static String getCountryString(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    /** A screen of 18:9 or longer, as on phones without a chin. */
    public static boolean isAllScreenDevice(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels) >= 1.86f * Math.min(dm.widthPixels, dm.heightPixels);
    }
}
