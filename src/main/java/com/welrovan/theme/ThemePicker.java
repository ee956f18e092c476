/*
 * Lists icon packs in a dialog and hands the tapped ThemeInfo to the callback. The list comes from
 * scan, which asks the package manager for activities matching five launcher theme intents and
 * keeps one entry per package. Scanning happens only after enableThemeScan and then again on every
 * show.
 */
package com.welrovan.theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.welrovan.s8.galaxys.launcher.R;

import java.util.ArrayList;

/**
 * A dialog that lists the installed icon packs, found by the launcher intents that icon packs
 * answer, and hands the one that is picked to its callback.
 */
public class ThemePicker {
    private final ArrayList<ThemeInfo> mThemes = new ArrayList<>();
    /**
     * mThemes is filled only by scan, so without enableThemeScan the dialog shows no items.
     */
    private boolean mScan;

    public void enableThemeScan() {
        mScan = true;
    }

    public void showThemePicker(Activity activity, ThemeCallback callback) {
        if (mScan) {
            // Each show rescans and clears the earlier list, so packs installed since the last
            // show appear.
            scan(activity);
        }
        String[] names = new String[mThemes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mThemes.get(i).getAppName();
        }
        // The names are built from mThemes in the same order, so the tapped index picks the
        // matching ThemeInfo.
        new AlertDialog.Builder(activity).setTitle(R.string.edit_app_icon_pack)
                .setItems(names, (dialog, which) -> callback.event(mThemes.get(which))).show();
    }

    private void scan(Context context) {
        mThemes.clear();
        PackageManager pm = context.getPackageManager();
        ArrayList<ResolveInfo> infos = new ArrayList<>();
        infos.addAll(pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
        infos.addAll(pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
        infos.addAll(pm.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
        infos.addAll(pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory("com.fede.launcher.THEME_ICONPACK"), 0));
        infos.addAll(pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME"), 0));
        // A package that several queries find is listed once, under the label of its first match.
        // The query order therefore sets the order of the list.
        ArrayList<String> packages = new ArrayList<>();
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            if (!packages.contains(packageName)) {
                packages.add(packageName);
                mThemes.add(new ThemeInfo(packageName, info.loadLabel(pm).toString()));
            }
        }
    }
}
