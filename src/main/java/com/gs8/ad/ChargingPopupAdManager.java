/*
 * Keeps one shared native ad load for the charging popup and decides when to reuse or replace it.
 * The single instance tracks a state of IDLE, LOADING, LOADED or FAILED: loadAd starts a load and
 * arms a five-minute timeout, ChargingPopupAdListener moves the state to LOADED or FAILED, and
 * PopupTimeoutHandler drops a stuck LOADING back to IDLE. getAd hands out the loaded ads and
 * starts a reload once the configured interval since the last success has passed.
 */
package com.gs8.ad;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.lib.ch.ChargingVersionService;
import com.liblauncher.prefs.PrefsUtil;

public class ChargingPopupAdManager {
    public static final String TAG = ChargingPopupAdManager.class.getName();
    private static int fbAdReqNum = 2;
    private static String fbPlacementId;
    private static ChargingPopupAdManager instance;
    int state;
    private NativeAdsManager fbAd;
    private boolean popupEnabled;
    private PopupTimeoutHandler timeoutHandler;


    /**
     * Creates the instance from the application context on the first call; later calls return that
     * instance whatever context they pass.
     */
    public static ChargingPopupAdManager getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null) {
            instance = new ChargingPopupAdManager(applicationContext);
        }
        return instance;
    }

    private ChargingPopupAdManager(Context context) {
        this.state = PopupAdState.IDLE;
        this.popupEnabled = true;
        this.timeoutHandler = new PopupTimeoutHandler(this);
        String chargingPopFBPid = ChargingVersionService.getChargingPopFBPid(context);
        // A placement ID of "-1" or "0" becomes empty, which makes loadAd skip requesting.
        if (TextUtils.equals(chargingPopFBPid, "-1") || TextUtils.equals(chargingPopFBPid, "0")) {
            chargingPopFBPid = "";
        }
        // Both static settings are overwritten from the service each time an instance is built,
        // and the first load starts right away.
        fbPlacementId = chargingPopFBPid;
        fbAdReqNum = ChargingVersionService.getFBAdReqNum(context);
        loadAd(context);
    }

    static void saveAdSuccessTime(Context context) {
        PrefsUtil.getInstance(context)
                .putLong("charging_version_name", "pref_fb_ad_charigng_popup_suc_time", System.currentTimeMillis());
    }

    private void loadAd(Context context) {
        if (!ChargingVersionService.isMatchServicePkg(context)) {
            return;
        }
        // Ignores calls while a load is running or ads are ready, so repeated getAd calls do not
        // start parallel requests.
        if (this.state == PopupAdState.LOADED || this.state == PopupAdState.LOADING) {
            return;
        }
        if (!TextUtils.isEmpty(fbPlacementId)) {
            ChargingPopupAdListener listener = new ChargingPopupAdListener(this, context);
            this.fbAd = new NativeAdsManager(context, fbPlacementId, fbAdReqNum);
            this.fbAd.setListener(listener);
            // Set before loadAds so that the listener's LOADED or FAILED is the last write to the
            // state.
            this.state = PopupAdState.LOADING;
            this.fbAd.loadAds(NativeAd.MediaCacheFlag.ALL);
            if (this.timeoutHandler != null) {
                Message obtainMessage = this.timeoutHandler.obtainMessage();
                obtainMessage.what = 1001;
                // 300000 ms is five minutes; if the state is still LOADING then,
                // PopupTimeoutHandler resets it to IDLE.
                this.timeoutHandler.sendMessageDelayed(obtainMessage, 300000);
            }
        }
    }

    public final NativeAdsManager getAd(Context context) {
        Context applicationContext = context.getApplicationContext();
        // IDLE or FAILED starts a load and returns null; LOADING returns null; only LOADED returns
        // ads.
        if (this.state != PopupAdState.IDLE && this.state != PopupAdState.FAILED) {
            if (this.state == PopupAdState.LOADED) {
                // Captured before loadAd replaces fbAd, so a due reload still returns the ads
                // already loaded. With an interval of 30 minutes the limit is 1,800,000 ms: a
                // success 40 minutes ago is due, one 20 minutes ago is not, and a missing time
                // (-1) is always due.
                NativeAdsManager ad = this.fbAd;
                long suc_time = applicationContext.getSharedPreferences(
                        "charging_version_name", 4).
                        getLong("pref_fb_ad_charigng_popup_suc_time", -1L);
                int intervalMin = ChargingVersionService.getFBAdIntermit(applicationContext);
                boolean isTimeEnable = suc_time < 0 || System.currentTimeMillis() - suc_time > ((long) (
                        (intervalMin * 60) * 1000));
                if (isTimeEnable) {
                    this.state = PopupAdState.IDLE;
                    loadAd(applicationContext);
                }
                return ad;
            }
        } else {
            loadAd(applicationContext);
        }
        return null;
    }

    /**
     * Starts a load if allowed and always returns null; the ads are obtained later through getAd.
     */
    public final NativeAdsManager requestAd(Context context) {
        loadAd(context);
        return null;
    }

}
