/*
 * Load callback for the pop-up ads manager. Success marks the manager LOADED and stores the
 * success time that getAd uses to decide when to refresh. Failure marks it FAILED, so the next
 * getAd or preloadAd starts a new request. Both outcomes go to one event, as "succ" or the error
 * code.
 */
package com.gs8.ad;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import com.charging.util.EventUtil;

final class ProPopupAdListener implements NativeAdsManager.Listener {

	final ProPopupAdManager manager;

	final Context context;

	ProPopupAdListener(ProPopupAdManager manager, Context context) {

		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void onAdsLoaded() {

		manager.state = PopupAdState.LOADED;

		ProPopupAdManager.saveLoadSuccessTime(context);

		EventUtil.onEvent(context, "new_pop_fb_req_settingpid_respone_code_para", "succ");
	}

	@Override
	public final void onAdError(AdError error) {

		Log.e(ProPopupAdManager.TAG, "onAdError Pro_popup " + error.getErrorMessage());

		manager.state = PopupAdState.FAILED;

		EventUtil.onEvent(context, "new_pop_fb_req_settingpid_respone_code_para", "" + error.getErrorCode());
	}
}
