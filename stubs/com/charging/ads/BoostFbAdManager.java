package com.charging.ads;

import android.content.Context;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

/**
 * Stand-in for the maker's boost-screen ad manager: loads one native ad for the placement id in
 * the ad-config settings (key "getBoostFBPid", none by default) and hands it out once loaded.
 */
public class BoostFbAdManager implements NativeAdsManager.Listener {
    private static BoostFbAdManager instance;
    private final Context context;
    private NativeAdsManager ad;
    private boolean loaded;

    private BoostFbAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BoostFbAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new BoostFbAdManager(context);
        }
        return instance;
    }

    public void load() {
        loaded = false;
        ad = new NativeAdsManager(context, context.getSharedPreferences(com.lib.ch.ChargingVersionService.PREFS, Context.MODE_PRIVATE)
                .getString("getBoostFBPid", ""), 1);
        ad.setListener(this);
        ad.loadAds(NativeAd.MediaCacheFlag.ALL);
    }

    public NativeAdsManager getAd() {
        if (loaded) {
            return ad;
        }
        if (ad == null) {
            load();
        }
        return null;
    }

    @Override
    public void onAdsLoaded() {
        loaded = true;
    }

    @Override
    public void onAdError(AdError error) {
        ad = null;
    }
}
