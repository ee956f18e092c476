/*
 * Singleton that holds one batch of native pop-up ads and a state machine in state. IDLE and
 * FAILED allow a request; LOADING and LOADED block new ones. requestAd moves to LOADING and arms a
 * five-minute timeout, after which ProPopupAdListener sets LOADED or FAILED or ProPopupAdHandler
 * drops a stuck LOADING back to IDLE. getAd returns the loaded batch and starts a fresh request
 * once the configured interval since the last success has passed.
 */
package com.gs8.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.lib.ch.ChargingVersionService;
import com.liblauncher.prefs.PrefsUtil;

public class ProPopupAdManager {

	public static final String TAG = ProPopupAdManager.class.getName();

	private static ProPopupAdManager instance;

	/**
	 * Static and set only in the constructor, so the values from the first getInstance call hold
	 * for the whole process.
	 */
	private static String pid;
	private static int adRequestNum = 2;

	private boolean enabled = true;
	int state = PopupAdState.IDLE;
	private ProPopupAdHandler handler;
	private final int reloadMessage = 1001;
	private NativeAdsManager ad;

	public static ProPopupAdManager getInstance(Context context) {
		context = context.getApplicationContext();
		if (instance == null) {
			instance = new ProPopupAdManager(context);
		}

		return instance;
	}

	private ProPopupAdManager(Context context) {
		handler = new ProPopupAdHandler(this);

		String tempPid = ChargingVersionService.getFBProPopupPid(context);
		// "-1" and "0" are treated like a missing id: pid becomes empty, which makes requestAd
		// return at once.
		if (!TextUtils.equals(tempPid, "-1") && !TextUtils.equals(tempPid, "0")) {
			pid = tempPid;
		} else {
			pid = "";
		}
		adRequestNum = ChargingVersionService.getFBAdReqNum(context);

		// The first getInstance call starts loading straight away.
		requestAd(context);
	}

	static void saveLoadSuccessTime(Context context) {
		PrefsUtil.getInstance(context).putLong("charging_version_name", "pref_fb_ad_pro_popup_suc_time", System.currentTimeMillis());
	}

	/**
	 * Does nothing when the package check fails, a batch is loaded or loading, or no pid is set.
	 */
	private void requestAd(final Context context) {
		if (!ChargingVersionService.isMatchServicePkg(context)) {
			return;
		}
		if (state == PopupAdState.LOADED) {
			return;
		}
		if (state == PopupAdState.LOADING) {
			return;
		}
		if (TextUtils.isEmpty(pid)) {
			return;
		}
		ProPopupAdListener listener = new ProPopupAdListener(this, context);
		// Each request replaces the field, but a batch that getAd already returned stays with its
		// caller.
		ad = new NativeAdsManager(context, pid, adRequestNum);
		ad.setListener(listener);
		// State is set before loadAds, so a second call made before the result arrives sees
		// LOADING and returns.
		state = PopupAdState.LOADING;
		ad.loadAds(NativeAd.MediaCacheFlag.ALL);

		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = reloadMessage;
			// 请求后5分钟超时; an earlier request's timeout no longer applies
			handler.removeMessages(reloadMessage);
			handler.sendMessageDelayed(msg, 1000 * 60 * 5);
		}
	}

	/**
	 * Returns the loaded batch, or null. While LOADED it also checks freshness: if no success time
	 * is stored, or more than intermittime minutes have passed, state goes to IDLE and a new
	 * request starts, yet the current batch is still returned. Example: intermit 30, last success
	 * 40 minutes ago: 2,400,000 > 1,800,000 ms, so a reload begins.
	 */
	public final NativeAdsManager getAd(Context context) {
		context = context.getApplicationContext();
		if (state == PopupAdState.LOADED) {
			NativeAdsManager ad = this.ad;
			SharedPreferences prefs = context
					.getSharedPreferences("charging_version_name", Context.MODE_MULTI_PROCESS);
			boolean intermitTimesExceed = true;
			long lastSuccessTime = prefs.getLong("pref_fb_ad_pro_popup_suc_time", -1);
			int intermittime = ChargingVersionService.getFBAdIntermit(context);
			if (lastSuccessTime >= 0) {
				// lastSuccessTime >= 0 说明已经历史成功过一次
				if (System.currentTimeMillis() - lastSuccessTime <= intermittime * 60 * 1000) {
					// 没有超过间隔
					intermitTimesExceed = false;
				}
			}
			if (intermitTimesExceed) {
				state = PopupAdState.IDLE;
				requestAd(context);
			}
			return ad;
		} else if (state == PopupAdState.IDLE || state == PopupAdState.FAILED) {
			requestAd(context);
			return null;
		}
		return null;
	}

	/**
	 * Starts a request if the state allows and always returns null; ads are obtained through
	 * getAd.
	 */
	public final NativeAdsManager preloadAd(Context context) {
		requestAd(context.getApplicationContext());
		return null;
	}
}
