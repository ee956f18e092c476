/*
 * Receives load results for the charging-popup native ads and records them in the owning
 * ChargingPopupAdManager's state field, which getAd and PopupTimeoutHandler read.
 */
package com.gs8.ad;

import android.content.Context;
import android.util.Log;

import com.charging.analytics.AnalyticsUtils;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

final class ChargingPopupAdListener implements NativeAdsManager.Listener {
    final Context context;
    final ChargingPopupAdManager manager;

    ChargingPopupAdListener(ChargingPopupAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    /**
     * Marks the ads LOADED and stores the success time that getAd compares against the refresh
     * interval before reloading.
     */
    @Override
    public final void onAdsLoaded() {
        String tag = ChargingPopupAdManager.TAG;
        this.manager.state = PopupAdState.LOADED;
        ChargingPopupAdManager.saveAdSuccessTime(this.context);
        AnalyticsUtils.logEvent(this.context, "new_pop_fb_req_enterpid_respone_code_para",
                "succ");
    }

    /**
     * Marks the load FAILED so the next getAd call starts a fresh load; the error code is logged
     * as the event value.
     */
    @Override
    public final void onAdError(AdError adError) {
        Log.e(ChargingPopupAdManager.TAG, "onAdError charigng popup " + adError.getErrorMessage());
        this.manager.state = PopupAdState.FAILED;
        AnalyticsUtils.logEvent(this.context, "new_pop_fb_req_enterpid_respone_code_para",
                "" + adError.getErrorCode());
    }
}
