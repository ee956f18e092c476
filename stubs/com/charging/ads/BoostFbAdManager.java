package com.charging.ads;

import android.content.Context;

import com.facebook.ads.ad;
import com.facebook.ads.ae;
import com.facebook.ads.ah;
import com.facebook.ads.g;

/**
 * Stand-in for the maker's boost-screen ad manager: loads one native ad for the placement id in
 * the ad-config settings (key "getBoostFBPid", none by default) and hands it out once loaded.
 */
public class BoostFbAdManager implements ah {
    private static BoostFbAdManager instance;
    private final Context context;
    private ae ad;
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
        ad = new ae(context, context.getSharedPreferences(com.lib.ch.ChargingVersionService.PREFS, Context.MODE_PRIVATE)
                .getString("getBoostFBPid", ""), 1);
        ad.a(this);
        ad.a(com.facebook.ads.ad.e);
    }

    public ae getAd() {
        if (loaded) {
            return ad;
        }
        if (ad == null) {
            load();
        }
        return null;
    }

    @Override
    public void a() {
        loaded = true;
    }

    @Override
    public void a(g error) {
        ad = null;
    }
}
