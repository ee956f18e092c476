package com.charging.ad;

import android.content.Context;

import com.charging.ads.BoostFbAdManager;

/** Stand-in for the maker's boost-screen ads: a load asks the boost native ad manager again. */
public class BoostAdManager {
    private static BoostAdManager instance;
    private final Context context;

    private BoostAdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BoostAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new BoostAdManager(context);
        }
        return instance;
    }

    public void loadAd() {
        BoostFbAdManager.getInstance(context).load();
    }
}
