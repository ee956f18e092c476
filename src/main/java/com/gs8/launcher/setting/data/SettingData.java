/*
 * Reads and writes the launcher's persisted settings through static accessors keyed by fixed
 * preference names. Each getter reads the default SharedPreferences for the given context,
 * directly or through another getter, and supplies a default when the key is absent. Most setters
 * pass the key and value to a_2.a(context).b(a_2.b(context), ...), while the two drawer color
 * setters edit and commit the default preferences directly. A few setters also call LauncherModel
 * so the workspace follows changes to hidden or private-folder apps. Gesture settings come in two
 * families: integer action codes stored as strings, and per-gesture package strings.
 */
package com.gs8.launcher.setting.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.gs8.launcher.Launcher;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.LauncherModel;
import com.gs8.launcher.util.Themes;
import com.welrovan.s8.galaxys.launcher.R;
import com.liblauncher.a.a_2;

/**
 * Holds no state of its own; values live in preferences, so each call re-reads the store rather
 * than caching anything.
 */
public final class SettingData {
    /**
     * Default for all nine per-gesture package reads in getGestureAppsPkg, so a gesture whose
     * string was never stored reads as null and callers must handle null.
     */
    private static final String DEFAULT_GESTURE_SWIPE_DOWN = null;

    /**
     * First-run flags default to true, and the matching setters here only ever write false, so
     * each flag reads true until its setter has run once; nothing in this class sets one back to
     * true.
     */
    public static boolean getIsFirstRunWelcome(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_first_run_welcome", true);
    }

    public static void setIsFirstRunWelcome(Context context) {
        a_2.a(context).b(a_2.b(context), "pref_first_run_welcome", false);
    }

    public static boolean getIsFirstRunShowHoldBackgroundCling(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_first_run_show_hold_background_cling", true);
    }

    public static void setIsFirstRunShowHoldBackgroundCling(Context context) {
        a_2.a(context).b(a_2.b(context), "pref_first_run_show_hold_background_cling", false);
    }

    public static boolean getIsFirstRunShowLongClickIconCling(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_first_run_show_long_click_icon_cling", true);
    }

    public static void setIsFirstRunShowLongClickIconCling(Context context) {
        a_2.a(context).b(a_2.b(context), "pref_first_run_show_long_click_icon_cling", false);
    }

    /**
     * Returns the stored package list as one string, or an empty string when nothing is stored;
     * its format is whatever the caller passed to the setter.
     */
    public static String getCommonPrivateFolderApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_enable_private_folder_apps", "");
    }

    /**
     * The new value is passed to a_2 first and LauncherModel.removeFoldersByHideOrPfolderSave runs
     * afterwards; setHideAppsPkg uses the opposite order.
     */
    public static void setCommonPrivateFolderApps(Context context, String packages) {
        a_2.a(context).b(a_2.b(context), "pref_common_enable_private_folder_apps", packages);
        LauncherModel.removeFoldersByHideOrPfolderSave();
    }

    public static void setCommonSelectApplication(Context context, String packages) {
        a_2.a(context).b(a_2.b(context), "pref_common_select_application", packages);
    }

    public static void setCommonSetHiddenAppsForGuestMode(Context context, String packages) {
        a_2.a(context).b(a_2.b(context), "pref_common_set_hidden_apps_for_guest_mode", packages);
    }

    public static void setCommonChangeUnlockPattern(Context context, String packages) {
        a_2.a(context).b(a_2.b(context), "pref_common_change_unlock_pattern", packages);
    }

    /**
     * Pattern strings, like the package lists, default to an empty string rather than null, so
     * callers can test for emptiness without a null check.
     */
    public static String getCommonChangeUnlockPattern(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_change_unlock_pattern", "");
    }

    public static boolean getCommonLockHiddenApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_lock_hidden_app", false);
    }

    public static boolean getIsFirstUseAppLock(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_first_use_app_lock", true);
    }

    public static void setIsFirstUseAppLock(Context context) {
        a_2.a(context).b(a_2.b(context), "pref_first_use_app_lock", false);
    }

    public static boolean getDesktopLockDesktop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_lock_desktop", false);
    }

    public static boolean getDesktopUnLockDesktop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_unlock_desktop", false);
    }

    public static boolean getAppNeedLock(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_app_lock_time_turns_off_is_need_lock", false);
    }

    public static void setAppNeedLock(Context context, boolean isNeedLock) {
        a_2.a(context).b(a_2.b(context), "pref_app_lock_time_turns_off_is_need_lock", isNeedLock);
    }

    public static void setAppLockUnlockPattern(Context context, String packages) {
        a_2.a(context).b(a_2.b(context), "pref_app_lock_unlock_pattern", packages);
    }

    public static String getAppLockUnlockPattern(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_app_lock_unlock_pattern", "");
    }

    public static void setAppLockTime(Context context, String time) {
        a_2.a(context).b(a_2.b(context), "pref_app_lock_time", time);
    }

    public static String getAppLockTime(Context context) {
        // With no stored value the lock time reads as the literal string
        // "pref_app_lock_time_exit_app", so a comparison against that string matches on a fresh
        // store.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_app_lock_time", "pref_app_lock_time_exit_app");
    }

    public static void setSelectedApps(Context context, String packages) {
        a_2.a(context).b(a_2.b(context), "pref_app_lock_selected_apps", packages);
    }

    public static String getSelectedApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_app_lock_selected_apps", "");
    }

    public static boolean getNotificationIsTransparent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_transparent_notification_bar", true);
    }

    public static boolean getNotficationIconsIsDark(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_dark_icons", false);
    }

    public static boolean getDesktopHideNotificationBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_notification_bar", false);
    }

    public static boolean getDesktopEnableWallpaperScrolling(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_wallpaper_scrolling", true);
    }

    /**
     * Only ever writes false, and this class has no matching getter for the key.
     */
    public static void setEyeProtection(Context context) {
        a_2.a(context).b(a_2.b(context), "pref_eye_protection", false);
    }

    public static String getHideAppsPkg(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_hide_apps", "");
    }

    public static void setHideAppsPkg(Context context, String packgs) {
        // Both LauncherModel calls run before the new value is passed to a_2, and the first one
        // receives the new package string as its argument; keep this order when changing the
        // method.
        LauncherModel.removeShortcutByHideSystemWide(context, packgs);
        LauncherModel.removeFoldersByHideOrPfolderSave();
        a_2.a(context).b(a_2.b(context), "pref_hide_apps", packgs);
    }

    public static boolean getDrawerHideAppsIsShowing(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_isshowing", false);
    }

    public static void setDrawerHideAppsIsShowing(Context context, boolean isShowing) {
        a_2.a(context).b(a_2.b(context), "pref_hide_apps_isshowing", isShowing);
    }

    public static boolean getPrefHideAppsIsSystemWide(Context context) {
        // Defaults to true, so the flag reads as set unless false has been stored explicitly.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_system_wide", true);
    }

    public static void setPrefHideAppsIsSystemWide(Context context, boolean isSystemWide) {
        a_2.a(context).b(a_2.b(context), "pref_hide_apps_system_wide", isSystemWide);
    }

    public static boolean getPrefHideAppsIsRestart(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_hide_apps_launcher_is_restart", false);
    }

    public static void setPrefHideAppsIsRestart(Context context, boolean active) {
        a_2.a(context).b(a_2.b(context), "pref_hide_apps_launcher_is_restart", active);
    }

    /**
     * The stored key is the caller's key with "_shortcut_intent" appended, e.g.
     * "pref_gesture_swipe_up" becomes "pref_gesture_swipe_up_shortcut_intent"; getShortcutIntent
     * must be given the same base key to read it back.
     */
    public static void setShortcutIntent(Context context, String key, String packgs) {
        a_2.a(context).b(a_2.b(context), key + "_shortcut_intent", packgs);
    }

    public static String getShortcutIntent(Context context, String gesturePrefName) {
        // When nothing is stored the fallback is an Intent targeting the Launcher activity
        // serialized with toUri(0), so callers get a parseable intent URI instead of null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(gesturePrefName + "_shortcut_intent", new Intent(context, Launcher.class).toUri(0));
    }

    public static void setGestureAppsPkg(Context context, String packgs, String gesturePrefString) {
        // Only the nine listed gesture keys are accepted, and each branch writes under exactly the
        // key it matched; any other key, even one with a typo, is ignored without error. A null
        // gesturePrefString throws NullPointerException at the first equals.
        if (gesturePrefString.equals("pref_gesture_swipe_down_string")) {
            a_2.a(context).b(a_2.b(context), "pref_gesture_swipe_down_string", packgs);
        } else if (gesturePrefString.equals("pref_gesture_swipe_up_string")) {
            a_2.a(context).b(a_2.b(context), "pref_gesture_swipe_up_string", packgs);
        } else if (gesturePrefString.equals("pref_gesture_pinch_in_string")) {
            a_2.a(context).b(a_2.b(context), "pref_gesture_pinch_in_string", packgs);
        } else if (gesturePrefString.equals("pref_gesture_pinch_out_string")) {
            a_2.a(context).b(a_2.b(context), "pref_gesture_pinch_out_string", packgs);
        } else if (gesturePrefString.equals("pref_gesture_desktop_double_tap_string")) {
            a_2.a(context).b(a_2.b(context), "pref_gesture_desktop_double_tap_string", packgs);
        } else if (gesturePrefString.equals("pref_gesture_two_fingers_up_string")) {
            a_2.a(context).b(a_2.b(context), "pref_gesture_two_fingers_up_string", packgs);
        } else if (gesturePrefString.equals("pref_gesture_two_fingers_down_string")) {
            a_2.a(context).b(a_2.b(context), "pref_gesture_two_fingers_down_string", packgs);
        } else if (gesturePrefString.equals("pref_gesture_two_fingers_rotate_ccw_string")) {
            a_2.a(context).b(a_2.b(context), "pref_gesture_two_fingers_rotate_ccw_string", packgs);
        } else if (gesturePrefString.equals("pref_gesture_two_fingers_rotate_cw_string")) {
            a_2.a(context).b(a_2.b(context), "pref_gesture_two_fingers_rotate_cw_string", packgs);
        }
    }

    public static String getGestureAppsPkg(Context context, String gesturePrefString) {
        // Mirrors setGestureAppsPkg: a recognised key returns its stored string or null when
        // unset, and an unrecognised key also returns null, so null cannot tell the two cases
        // apart.
        if (gesturePrefString.equals("pref_gesture_swipe_down_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_swipe_down_string", DEFAULT_GESTURE_SWIPE_DOWN);
        } else if (gesturePrefString.equals("pref_gesture_swipe_up_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_swipe_up_string", DEFAULT_GESTURE_SWIPE_DOWN);
        } else if (gesturePrefString.equals("pref_gesture_pinch_in_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_pinch_in_string", DEFAULT_GESTURE_SWIPE_DOWN);
        } else if (gesturePrefString.equals("pref_gesture_pinch_out_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_pinch_out_string", DEFAULT_GESTURE_SWIPE_DOWN);
        } else if (gesturePrefString.equals("pref_gesture_desktop_double_tap_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_desktop_double_tap_string", DEFAULT_GESTURE_SWIPE_DOWN);
        } else if (gesturePrefString.equals("pref_gesture_two_fingers_up_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_two_fingers_up_string", DEFAULT_GESTURE_SWIPE_DOWN);
        } else if (gesturePrefString.equals("pref_gesture_two_fingers_down_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_two_fingers_down_string", DEFAULT_GESTURE_SWIPE_DOWN);
        } else if (gesturePrefString.equals("pref_gesture_two_fingers_rotate_ccw_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_two_fingers_rotate_ccw_string", DEFAULT_GESTURE_SWIPE_DOWN);
        } else if (gesturePrefString.equals("pref_gesture_two_fingers_rotate_cw_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_two_fingers_rotate_cw_string", DEFAULT_GESTURE_SWIPE_DOWN);
        }
        return null;
    }

    public static Boolean getShowDockAppLabel(Context context) {
        // The default comes from the show_app_name boolean resource read through
        // LauncherApplication.getContext(), not the context argument.
        return Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_show_label",
                LauncherApplication.getContext().getResources().getBoolean(R.bool.show_app_name)));
    }

    public static void setShowDockAppLabel(Context context, Boolean newValue) {
        // Unboxes newValue, so passing a null Boolean throws NullPointerException.
        a_2.a(context).b(a_2.b(context), "pref_dock_show_label", newValue.booleanValue());
    }

    public static void setGestureAction(Context context, String key, String packgs) {
        // Writes the raw key with no suffix and no whitelist, unlike setGestureAppsPkg and
        // setShortcutIntent.
        a_2.a(context).b(a_2.b(context), key, packgs);
    }

    public static int getDrawerCustomBgColor(Context context) {
        // -16777216 is 0xFF000000 in ARGB, the same fallback getDrawerBgColor uses for style names
        // it does not recognise.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_bg_color", -16777216);
    }

    public static int getDrawerBgColor(Context context) {
        int i;
        // Maps the stored style name, default "Dark", to an ARGB int: "Light" gives 0xFFF2F2F2,
        // "Transparent" gives 0, "Blur wallpaper" gives 0xFF000000, and any other name falls back
        // to the custom color in pref_drawer_bg_color. Matching is exact and case-sensitive, so
        // "dark" takes the custom branch.
        String style = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_bg_color_style", "Dark");
        if (TextUtils.equals(style, "Light")) {
            i = -855310;
        } else if (TextUtils.equals(style, "Dark")) {
            // The Dark result depends on the theme: when Themes.getDarkModeColor(context, 2)
            // returns -1 the result is 1610612736, which is 0x60000000 (alpha 0x60, RGB zero),
            // otherwise it is 0.
            if (Themes.getDarkModeColor(context, 2) == -1) {
                i = 1610612736;
            } else {
                i = 0;
            }
        } else if (TextUtils.equals(style, "Transparent")) {
            i = 0;
        } else if (TextUtils.equals(style, "Blur wallpaper")) {
            i = -16777216;
        } else {
            i = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_bg_color", -16777216);
        }
        return i;
    }

    public static void setDrawerIconBgColor(Context context, int backgroundColor) {
        // Commits synchronously on the calling thread through the default preferences editor,
        // bypassing a_2; this is the value getDrawerCustomBgColor and the custom branch of
        // getDrawerBgColor read.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_drawer_bg_color", backgroundColor).commit();
    }

    public static void setDrawerBgColorStyle(Context context, String style) {
        int i;
        // Picks an icon label color to go with the style: "Light" stores 0xFF000000, "Dark" and
        // "Transparent" store -1 (0xFFFFFFFF), and any other style, such as "Blur wallpaper", gets
        // 100 as a marker that leaves the stored label color unchanged.
        if (TextUtils.equals(style, "Light")) {
            i = -16777216;
        } else if (TextUtils.equals(style, "Dark") || TextUtils.equals(style, "Transparent")) {
            i = -1;
        } else {
            i = 100;
        }
        // The style and, when chosen, the label color go into one editor and a single commit, so
        // they are written together.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (i != 100) {
            editor.putInt("pref_drawer_icon_label_color", i);
        }
        editor.putString("pref_drawer_bg_color_style", style);
        editor.commit();
    }

    public static String getDrawerBgColorStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_bg_color_style", "Dark");
    }

    public static int getGestureSwipeDown(Context context) {
        // Gesture action codes are stored as strings and parsed on every read; a stored value that
        // is not a decimal integer makes Integer.parseInt throw NumberFormatException. Defaults
        // differ per gesture: swipe down 2, swipe up 5, double tap 15, two fingers up 1, and 0 for
        // the rest.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_swipe_down", "2"));
    }

    public static int getGestureSwipeUp(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_swipe_up", "5"));
    }

    public static int getGesturePinchIn(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_pinch_in", "0"));
    }

    public static int getGesturePinchOut(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_pinch_out", "0"));
    }

    public static int getGestureDesktopDoubleTap(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_desktop_double_tap", "15"));
    }

    public static int getGestureTwoFingersUp(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_two_fingers_up", "1"));
    }

    public static int getGestureTwoFingersDown(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_two_fingers_down", "0"));
    }

    public static int getGestureTwoFingersRotateCCW(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_two_fingers_rotate_ccw", "0"));
    }

    public static int getGestureTwoFingersRotateCW(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_gesture_two_fingers_rotate_cw", "0"));
    }

    public static boolean getSwiperGestureOn(Context context) {
        // A code of 0 counts as off; with the defaults of 2 and 5 this returns true until both
        // swipe codes are stored as "0".
        boolean swipeDownOn = getGestureSwipeDown(context) != 0;
        boolean swipeUpOn = getGestureSwipeUp(context) != 0;
        return swipeDownOn || swipeUpOn;
    }

    public static boolean getPinchGestureOn(Context context) {
        // Both pinch codes default to 0, so this returns false until either one is stored as a
        // non-zero code.
        boolean pinchInOn = getGesturePinchIn(context) != 0;
        boolean pinchOutOn = getGesturePinchOut(context) != 0;
        return pinchInOn || pinchOutOn;
    }

    public static boolean getTwoFingersUpDownOn(Context context) {
        boolean twoFingersUpOn;
        boolean twoFingersDownOn;
        // The two-fingers-up code defaults to 1, so this returns true on a fresh store even though
        // two-fingers-down defaults to 0.
        if (getGestureTwoFingersUp(context) != 0) {
            twoFingersUpOn = true;
        } else {
            twoFingersUpOn = false;
        }
        if (getGestureTwoFingersDown(context) != 0) {
            twoFingersDownOn = true;
        } else {
            twoFingersDownOn = false;
        }
        return twoFingersUpOn || twoFingersDownOn;
    }

    public static boolean getTwoFingersRotateOn(Context context) {
        boolean twoFingersRotateCCWOn;
        boolean twoFingersRotateCWOn;
        // Both rotate codes default to 0, so this returns false until one of them is stored as
        // non-zero.
        if (getGestureTwoFingersRotateCCW(context) != 0) {
            twoFingersRotateCCWOn = true;
        } else {
            twoFingersRotateCCWOn = false;
        }
        if (getGestureTwoFingersRotateCW(context) != 0) {
            twoFingersRotateCWOn = true;
        } else {
            twoFingersRotateCWOn = false;
        }
        return twoFingersRotateCCWOn || twoFingersRotateCWOn;
    }

    public static long getPrefWeatherWidgetId(Context context) {
        // -1 is what callers get when no widget id has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("pref_weather_widget_id", -1L);
    }

    public static void setPrefWeatherWidgetId(Context context, long widId) {
        // Long values go through a_2.a(context).a(...) instead of the .b(...) call used for the
        // boolean and string setters.
        a_2.a(context).a(a_2.b(context), "pref_weather_widget_id", widId);
    }

    public static long getPrefSearchWidgetId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("pref_search_widget_id", -1L);
    }

    public static void setPrefSearchWidgetId(Context context, long widId) {
        a_2.a(context).a(a_2.b(context), "pref_search_widget_id", widId);
    }

    public static String getThemeSelectFont(Context context) {
        // The fallback is a five-field string with each field terminated by a semicolon, returned
        // as is without parsing.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
    }

    public static String getFolderStyle(Context context) {
        // The default comes from the folder_default_style string resource of the context argument.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("ui_folder_style", context.getResources().getString(R.string.folder_default_style));
    }

    public static Boolean isNoAllAppButton(Context context) {
        // Reads pref_show_allapp, defaulting to true; setNoAllAppButton writes the same key.
        return Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_show_allapp", true));
    }

    public static void setNoAllAppButton(Context context, Boolean newValue) {
        a_2.a(context).b(a_2.b(context), "pref_show_allapp", newValue.booleanValue());
    }

    public static Boolean getShowAllAppButtonSetting(Context context) {
        // Reads pref_add_allapp, a key separate from pref_show_allapp, which also defaults to
        // true.
        return Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_add_allapp", true));
    }

    public static void setShowAllAppButtonSetting(Context context, Boolean newValue) {
        // Unboxes newValue, so a null Boolean throws NullPointerException, as it does in
        // setNoAllAppButton.
        a_2.a(context).b(a_2.b(context), "pref_add_allapp", newValue.booleanValue());
    }
}
