/*
 * Load callback for NativeAdManager. Success sets its state to LOADED and stores the time through
 * saveAdSuccessTime; failure logs the message and sets FAILED. Unlike the pop-up listener, it
 * reports no event.
 */
package com.gs8.ad;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

final class RecentAdListener implements NativeAdsManager.Listener {

	final NativeAdManager owner;
	final Context context;

	RecentAdListener(NativeAdManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void onAdsLoaded() {
		owner.state = PopupAdState.LOADED;
		NativeAdManager.saveAdSuccessTime(context);
	}

	@Override
	public final void onAdError(AdError error) {
		Log.e(NativeAdManager.TAG, "onAdError Recent " + error.getErrorMessage());
		owner.state = PopupAdState.FAILED;
	}
}
