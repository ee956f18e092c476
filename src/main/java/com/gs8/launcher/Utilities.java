package com.gs8.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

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
