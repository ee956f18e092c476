package com.gs8.ad;

import android.content.Context;
import android.util.Log;

/**
 * Load callbacks for the recent-app ad that move the manager's state.
 */
final class RecentAdListener implements com.facebook.ads.ah {

	final NativeAdManager owner;
	final Context context;

	RecentAdListener(NativeAdManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void a() {
		// The success time is saved so the refresh interval can be measured from it.
		owner.state = PopupAdState.LOADED;
		NativeAdManager.saveAdSuccessTime(context);
	}

	@Override
	public final void a(com.facebook.ads.g error) {
		Log.e(NativeAdManager.TAG, "onAdError Recent " + error.b());
		owner.state = PopupAdState.FAILED;
	}
}
