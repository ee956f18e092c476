/*
 * Keeps one BANNER-size AdMob AdView in a process-wide singleton and tracks its load state, so
 * callers get the view only once it is loaded. getBannerView returns the view when LOADED;
 * otherwise it starts a fresh load if the previous one failed or none has run. refresh reloads
 * when the banner is missing, not loaded or older than 30 minutes. The AdListener callbacks on
 * this same object move the state to LOADED or FAILED and record the load time, and onAdOpened
 * reports the click under the last place name. The AdMob app id and unit id are looked up lazily
 * and cached in static fields.
 */
package com.gs8.ad;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.MobclickAgentEvent;
import com.lib.ch.ChargingVersionService;

public class AdMobHelper extends AdListener {

    public static final String TAG = AdMobHelper.class.getName();
    /**
     * Shared by all calls; an empty value means the lookup has not succeeded yet, so loadBanner
     * tries it again.
     */
    private static String appId = "";
    private static String smallBannerPid = "";
    private static AdMobHelper ourInstance = null;
    private AdView adView;
    private int adState = PopupAdState.IDLE;
    private String placeName = "";
    private long lastLoadTime = -1L;

    private AdMobHelper(){
    }

    public static AdMobHelper getInstance() {
        if(ourInstance == null){
            ourInstance = new AdMobHelper();
        }

        return ourInstance;
    }

    /**
     * Returns without loading when no app id can be found. MobileAds is initialized only on the
     * call that first obtains the app id. With an empty unit id no view is created and the state
     * is left unchanged, so a later getBannerView retries if that state is IDLE or FAILED.
     */
    private void loadBanner(Context context) {
        String pid = smallBannerPid;
        if (TextUtils.isEmpty(appId)) {
            appId = ChargingVersionService.getAdMobAppid(context);
            if (TextUtils.isEmpty(appId)) {
                return;
            }

            MobileAds.initialize(context, appId);
        }

        if (TextUtils.isEmpty(pid)) {
            pid = ChargingVersionService.getAdMobSmallBannerPid(context);
            smallBannerPid = pid;
        }

        if (!TextUtils.isEmpty(pid)) {
            adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(pid);
            adView.setAdListener(this);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            AdRequest adRequest = adRequestBuilder.build();
            adView.loadAd(adRequest);
            adState = PopupAdState.LOADING;
        }

    }

    public final AdView getBannerView(Context context, String placeName) {
        AdView adView = null;
        context = context.getApplicationContext();
        // Example: in state LOADING this returns null without another request. In state FAILED it
        // destroys the old view and starts a new load, but still returns null for this call.
        if (this.adView == null || this.adState != PopupAdState.LOADED) {
            if (this.adState != PopupAdState.FAILED && this.adState != PopupAdState.IDLE) {
                // still loading or in another state: nothing to show yet
                return adView;
            } else {
                if (this.adView != null) {
                    this.adView.destroy();
                }

                loadBanner(context);
                return adView;
            }
        } else {
            // The place name is remembered only when a loaded view is handed out; onAdOpened uses
            // it for reporting.
            this.placeName = placeName;
            adView = this.adView;
            return adView;
        }
    }

    /**
     * The place name is always cleared, but the view is dropped and the state reset to IDLE only
     * when a view exists.
     */
    public final void release(Context context) {
        context.getApplicationContext();
        this.placeName = "";
        if(this.adView != null) {
            this.adView.destroy();
            this.adView = null;
            this.adState = PopupAdState.IDLE;
        }
    }

    public final void refresh(Context context) {
        Context applicationContext = context.getApplicationContext();
        long currentTimeMillis = System.currentTimeMillis();
        // 1800000 ms is 30 minutes, so a LOADED banner older than that is replaced. Nothing
        // happens while a load is in flight.
        if ((this.adView == null || this.adState != PopupAdState.LOADED || currentTimeMillis - this.lastLoadTime >= 1800000)
                && this.adState != PopupAdState.LOADING) {
            if (this.adView != null) {
                this.adView.destroy();
            }
            loadBanner(applicationContext);
        }

    }


    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        this.adState = PopupAdState.FAILED;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.lastLoadTime = System.currentTimeMillis();
        this.adState = PopupAdState.LOADED;
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        AdEventData adEventData = new AdEventData();
        adEventData.adSource = "admob";
        adEventData.eventAction = "click";
        // An empty place name, as after release, is reported as app_lock.
        adEventData.placeName = (TextUtils.isEmpty(this.placeName))?"app_lock":this.placeName;
        adEventData.adType = "banner";
        adEventData.adFlavor= "oreo_s8";
        AdStatistics.sendOfferStatistics(LauncherApplication.getContext(), adEventData);

        MobclickAgentEvent.onEvent(LauncherApplication.getContext(),
                "newad_admob_click_place_para", (TextUtils.isEmpty(this.placeName))?"app_lock":this.placeName);
    }
}
