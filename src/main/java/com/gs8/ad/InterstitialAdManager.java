/*
 * Singleton owner of one AdMob interstitial. showAd both loads and presents. While no ad exists,
 * or the last load failed or none has run, it builds a new InterstitialAd, requests a load and
 * returns false. Once InterstitialAdListener marks it LOADED, the next showAd shows it and returns
 * true. State, place name and last open time are shared with that listener, which reloads after
 * each close. The two interval checks compare the last open time with minute intervals from
 * ChargingVersionService.
 */
package com.gs8.ad;

import android.content.Context;
import android.text.TextUtils;

import com.analytics.event.AnalyticsAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.gs8.launcher.Launcher;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.MobclickAgentEvent;
import com.lib.ch.ChargingVersionService;

public final class InterstitialAdManager {
   /**
    * When true, the hard-coded ids below are used instead of the ones from ChargingVersionService.
    */
   private static boolean testMode = false;
   int adState = PopupAdState.IDLE;
   private String adUnitId;
   InterstitialAd interstitialAd;
   private AdListener adListener;
   private String appId;
   private static InterstitialAdManager instance;
   String placeName = "";
   private long lastLoadTime = -1L;
   long lastOpenedTime = -1L;

   private InterstitialAdManager(Context context) {
      super();
      this.adListener = new InterstitialAdListener(this);
      context = context.getApplicationContext();
      if (testMode) {
         MobileAds.initialize(context, "ca-app-pub-3940256099942544~3347511713");
      } else {
         this.appId = ChargingVersionService.getAdMobAppid(context);
         if (!TextUtils.isEmpty(this.appId)) {
            MobileAds.initialize(context, this.appId);
         }
      }

   }

   public static InterstitialAdManager getInstance(Context context) {
      if (instance == null) {
         instance = new InterstitialAdManager(context);
      }

      return instance;
   }

   /**
    * Returns false without requesting anything when no app id or unit id can be found. In state
    * LOADING it also returns false and does nothing.
    */
   public final boolean showAd(Context context, String placeName) {
      if (!testMode) {
         if (TextUtils.isEmpty(this.appId)) {
            this.appId = ChargingVersionService.getAdMobAppid(context);
         }

         if (TextUtils.isEmpty(this.appId)) {
            return false;
         }

         MobileAds.initialize(context, this.appId);
      }

      if (this.interstitialAd == null || this.adState == PopupAdState.FAILED || this.adState == PopupAdState.IDLE) {
         this.interstitialAd = new InterstitialAd(context.getApplicationContext());
         this.interstitialAd.setAdListener(this.adListener);
         this.placeName = placeName;
         AdRequest request = (new AdRequest.Builder()).build();
         if (testMode) {
            this.interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
         } else {
            if (TextUtils.isEmpty(this.adUnitId)) {
               this.adUnitId = ChargingVersionService.getAdMobCPPid(context);
            }

            if (TextUtils.isEmpty(this.adUnitId)) {
               return false;
            }

            this.interstitialAd.setAdUnitId(this.adUnitId);
         }

         this.interstitialAd.loadAd(request);
         this.adState = PopupAdState.LOADING;
         this.lastLoadTime = System.currentTimeMillis();
         // Returns false even though a load has started; the caller learns the ad is ready only on
         // a later call.
         return false;
      } else if (this.adState == PopupAdState.LOADED) {
         this.placeName = placeName;
         // isLoaded is checked as well; if it is false nothing is shown, yet the method still
         // returns true.
         if (this.interstitialAd != null && this.adState == PopupAdState.LOADED && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            if (!TextUtils.isEmpty(placeName)) {
               AdEventData eventData = new AdEventData();
               eventData.adSource = "admob";
               eventData.adType = "interstitial";
               eventData.placeName = placeName;
               eventData.adFlavor = "oreo_s8";
               eventData.eventAction = "show";
               AdStatistics.sendOfferStatistics(LauncherApplication.getContext(), eventData);
               MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "newad_admob_show_place_para", placeName);
               if (Launcher.sShowFocusCP) {
                  AnalyticsAgent.logEvent(LauncherApplication.getContext(), "newad_admob_addition_pop_show");
               }
            }
         }

         return true;
      }

      return false;
   }

   public final boolean isCpIntervalElapsed() {
      long currentTime = System.currentTimeMillis();
      Context context = LauncherApplication.getContext();
      float interval = ChargingVersionService.getCPInterval(context);
      // The interval is in minutes: with 5.0, the check passes once 300000 ms have passed since
      // the last open. Since lastOpenedTime starts at -1, a check before any open passes.
      return !(currentTime - this.lastOpenedTime < 60.0F * interval * 1000.0F);
   }

   public final boolean isPopupIntervalElapsed() {
      long currentTime = System.currentTimeMillis();
      Context context = LauncherApplication.getContext();
      float interval = ChargingVersionService.getAllPopupAdInterval(context);
      // Same rule as isCpIntervalElapsed, using the interval shared by all popup ads.
      return !(currentTime - this.lastOpenedTime < 60.0F * interval * 1000.0F);
   }
}
