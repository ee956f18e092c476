package com.gs8.launcher.setting.fragment;

import android.app.Activity;

import com.gs8.launcher.util.AppUtil;

/**
 * The about page's actions.
 */
public class AboutPreFragment {
    /** Opens this app's store page, where the user rates it. */
    public static void rate(Activity activity) {
        AppUtil.gotoGooglePlayByUrl(activity, "market://details?id=" + activity.getPackageName());
    }
}
