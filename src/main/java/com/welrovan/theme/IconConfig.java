package com.welrovan.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.gs8.launcher.LauncherApplication;

/**
 * The theme that the launcher's icons follow, as the store, the settings and the guide choose it.
 */
public final class IconConfig {
    public static final String EXTRA_THEME_PKG = "EXTRA_THEME_PKG";

    public static String getThemePackage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_package", "com.oro.launcher.o.s8");
    }

    public static void setThemePackage(Context context, String packageName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_package", packageName).commit();
    }

    /** The name of the applied theme: the installed package's label, else the name it was applied under. */
    public static String getIconThemeLabel(Context context) {
        String packageName = getThemePackage(context);
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_name",
                    packageName.substring(packageName.lastIndexOf('.') + 1));
        }
    }

    public static void setThemeFileName(Context context, String fileName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_file_name", fileName).commit();
    }

    public static void setThemeName(Context context, String name) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_name", name).commit();
    }

    /** The component (flattened) of the app chosen to open a URI shortcut, or null. */
    public static String getUriComponent(Context context, String uri) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("uri_component_" + uri, null);
    }

    public static void setUriComponent(Context context, String uri, String component) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("uri_component_" + uri, component).commit();
    }

    /**
     * The store's server address for a URL that the code or the config names: as given, unless
     * the setting "theme_host" (store_pref_file) points the store at another server.
     */
    public static String resolveUrl(String url) {
        String host = LauncherApplication.getContext().getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS)
                .getString("theme_host", null);
        if (host == null || url == null || url.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        return host + uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The like count of a theme: the stored one, else the store's. */
    public static int getLikeCount(Context context, String theme, int defaultCount) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("like_count_" + theme, defaultCount);
    }

    public static void setLikeCount(Context context, String theme, int count) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("like_count_" + theme, count).apply();
    }

    public static boolean isLiked(Context context, String theme) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("liked_" + theme, false);
    }

    /** Chooses the theme and tells the launcher to take it. */
    public static void applyTheme(Context context, String packageName) {
        setThemePackage(context, packageName);
        context.sendBroadcast(new Intent(context.getPackageName() + ".ACTION_APPLY_THEME")
                .putExtra(EXTRA_THEME_PKG, packageName));
    }
}
