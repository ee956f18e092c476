package com.gs8.ad;

import android.content.Context;

import com.gs8.launcher.AppInfo;

import java.util.ArrayList;

/**
 * Keeps the suggested apps that the app drawer shows: the app's own offers, else the native ads.
 */
public final class DrawerAdManager {
    private static DrawerAdManager instance;
    private ArrayList<AppInfo> suggestApps = new ArrayList<>();

    public static synchronized DrawerAdManager getInstance() {
        if (instance == null) {
            instance = new DrawerAdManager();
        }
        return instance;
    }

    public ArrayList<AppInfo> getSuggestApps() {
        return suggestApps;
    }

    public void loadAd(Context context) {
        ArrayList<AppInfo> apps = AdSuggestUtils.getSuggestApps(context, null);
        suggestApps = apps.isEmpty() ? NativeAdManager.getNativeAdSuggestions(context, apps) : apps;
    }
}
