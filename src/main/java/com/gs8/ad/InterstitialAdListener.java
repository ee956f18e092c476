/*
 * Receives AdMob callbacks for InterstitialAdManager's interstitial and writes the manager's
 * package-level adState, placeName and lastOpenedTime directly. Closing an ad immediately starts
 * loading the next one on the same InterstitialAd. Leaving the app is reported as a click only
 * while a place name is set.
 */
package com.gs8.ad;

import android.text.TextUtils;

import com.analytics.event.AnalyticsAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.gs8.launcher.Launcher;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.MobclickAgentEvent;

final class InterstitialAdListener extends AdListener {
   final InterstitialAdManager manager;

   InterstitialAdListener(InterstitialAdManager manager) {
      super();
      this.manager = manager;
   }

   public final void onAdClicked() {
      super.onAdClicked();
      // The admob click event, keyed by place.
      MobclickAgentEvent.onEvent(LauncherApplication.getContext(), "newad_admob_click_place_para", this.manager.placeName);
   }

   public final void onAdClosed() {
      super.onAdClosed();
      // The state is set to LOADING before loadAd, so showAd neither builds a second
      // InterstitialAd nor shows anything while this reload runs.
      this.manager.adState = PopupAdState.LOADING;
      this.manager.interstitialAd.loadAd((new AdRequest.Builder()).build());
      this.manager.placeName = "";
      Launcher.sShowFocusCP = false;
   }

   public final void onAdFailedToLoad(int errorCode) {
      super.onAdFailedToLoad(errorCode);
      this.manager.adState = PopupAdState.FAILED;
   }

   public final void onAdImpression() {
      super.onAdImpression();
   }

   public final void onAdLeftApplication() {
      super.onAdLeftApplication();
      // An empty place name, as set after a close, suppresses the click event.
      if (!TextUtils.isEmpty(this.manager.placeName)) {
         AdEventData eventData = new AdEventData();
         eventData.adSource = "admob";
         eventData.adType = "interstitial";
         eventData.placeName = this.manager.placeName;
         eventData.adFlavor = "oreo_s8";
         eventData.eventAction = "click";
         AdStatistics.sendOfferStatistics(LauncherApplication.getContext(), eventData);
         if (Launcher.sShowFocusCP) {
            AnalyticsAgent.logEvent(LauncherApplication.getContext(), "newad_admob_addition_pop_click");
         }
      }

   }

   public final void onAdLoaded() {
      super.onAdLoaded();
      this.manager.adState = PopupAdState.LOADED;
   }

   public final void onAdOpened() {
      super.onAdOpened();
      // isCpIntervalElapsed and isPopupIntervalElapsed both measure from this time.
      this.manager.lastOpenedTime = System.currentTimeMillis();
   }
}
