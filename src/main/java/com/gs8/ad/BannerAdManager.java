/*
 * Singleton holding one MEDIUM_RECTANGLE AdMob banner loaded with the popup unit id, with the same
 * load, fetch and refresh rules as AdMobHelper. The constructor registers a ReloadAdReceiver on
 * the application context for the package's reload-ad broadcast. getBannerView, refreshBanner and
 * isBannerReady share adState with the AdListener callbacks on this object. onAdOpened also
 * reports the time from ClearAdDialogActivity.adShowTime to the click. initialize can look up the
 * app id and initialize MobileAds early; otherwise loadBanner does it lazily.
 */
package com.gs8.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.analytics.event.AnalyticsAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.MobclickAgentEvent;
import com.lib.ch.ChargingVersionService;

public class BannerAdManager extends AdListener {
    static final String TAG = BannerAdManager.class.getName();
    private static String appId = "";
    private static String bannerPid = "";
    private static BannerAdManager ourInstance = null;
    private AdView adView;
    private int adState = PopupAdState.IDLE;
    /**
     * Given a reference to this manager and registered once, when the singleton is built.
     */
    private BroadcastReceiver reloadReceiver = new ReloadAdReceiver(this);
    private String placeName = "";
    private long lastLoadTime = -1L;

    private BannerAdManager(){
        Context context = LauncherApplication.getContext();
        try{
            // Registered on the application context, so it stays registered for as long as the
            // process runs. Any exception is ignored, leaving the receiver unregistered.
            context.registerReceiver(reloadReceiver, new IntentFilter("com.welrovan.s8.galaxys.launcher" + "_RELOAD_AD_ACTION"));
        }catch(Exception e){
        }

    }

    public static BannerAdManager getInstance() {
        if(ourInstance == null){
            ourInstance = new BannerAdManager();
        }

        return ourInstance;
    }

    /**
     * Overwrites the cached app id. When the lookup is empty, MobileAds is not initialized and
     * loadBanner repeats the lookup later.
     */
    public static void initialize(Context context) {

        appId = ChargingVersionService.getAdMobAppid(context);
        if (!TextUtils.isEmpty(appId)) {
            MobileAds.initialize(context, appId);
        }
    }

    /**
     * Returns without loading when no app id is found. MobileAds is initialized only when this
     * call is the one that first obtains the app id. An empty popup unit id leaves both the view
     * and the state unchanged.
     */
    private void loadBanner(Context context) {
        String pid = bannerPid;
        if (TextUtils.isEmpty(appId)) {
            appId = ChargingVersionService.getAdMobAppid(context);
            if (TextUtils.isEmpty(appId)) {
                return;
            }

            MobileAds.initialize(context, appId);
        }

        if (TextUtils.isEmpty(pid)) {
            pid = ChargingVersionService.getAdMobPopupPid(context);
            bannerPid = pid;
        }

        if (!TextUtils.isEmpty(pid)) {
            adView = new AdView(context);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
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
        // Example: in state LOADING this returns null and starts nothing. In state IDLE or FAILED
        // it destroys any old view, starts a load and still returns null for this call.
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
            this.placeName = placeName;
            adView = this.adView;
            return adView;
        }
    }

    /**
     * Keeps the reference to the destroyed view but detaches it from its parent, ignoring removal
     * errors. Because the state returns to IDLE, the next getBannerView calls destroy on it again
     * and starts a new load.
     */
    public final void release(Context context) {
        context.getApplicationContext();
        this.placeName = "";
        if(this.adView != null) {
            this.adView.destroy();
            if(this.adView.getParent() != null) {
                try {
                    ((ViewGroup)this.adView.getParent()).removeView(this.adView);
                } catch (Exception e) {
                    ;
                }
            }

            this.adState = PopupAdState.IDLE;
        }
    }

    /**
     * getBannerView returns a non-null view exactly when this is true.
     */
    public final boolean isBannerReady() {
        return (this.adView != null && this.adState == PopupAdState.LOADED);
    }

    public final void refreshBanner(Context context) {
        Context applicationContext = context.getApplicationContext();
        long currentTimeMillis = System.currentTimeMillis();
        // 1800000 ms is 30 minutes: a LOADED banner older than that is reloaded, but never while a
        // load is in flight.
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
    public void onAdImpression() {
        super.onAdImpression();
        AnalyticsAgent.logEvent(LauncherApplication.getContext(), "ad_enter_product_banner_show_callback");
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
        // An empty place name, as after release, is reported as unlock_screen.
        adEventData.placeName = (TextUtils.isEmpty(this.placeName))?"unlock_screen":this.placeName;
        adEventData.adType = "banner";
        adEventData.adFlavor= "oreo_s8";
        AdStatistics.sendOfferStatistics(LauncherApplication.getContext(), adEventData);

        MobclickAgentEvent.onEvent(LauncherApplication.getContext(),
                "newad_admob_click_place_para", (TextUtils.isEmpty(this.placeName))?"unlock_screen":this.placeName);
        // The elapsed time is cast to int, divided by 100 and multiplied back, giving 100 ms
        // steps: 2345 ms is reported as 2300. Nothing is sent unless adShowTime is positive.
        if (ClearAdDialogActivity.adShowTime > 0){
            int value = (int)(System.currentTimeMillis() - ClearAdDialogActivity.adShowTime) / 100;
            int param = value * 100;
            MobclickAgentEvent.onEvent(LauncherApplication.getContext(),
                    "admob_show_begin_clickend_time_ms_p", String.valueOf(param));
        }
    }
}
