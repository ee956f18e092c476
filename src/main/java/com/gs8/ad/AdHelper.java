package com.gs8.ad;

import android.content.Context;

/**
 * Sets up the ad network at the launcher's start.
 */
public final class AdHelper {
    public static void init(Context context) {
        BannerAdManager.initialize(context);
    }
}
