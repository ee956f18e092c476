/*
 * Receives AdMob callbacks for NativeAdManager2's native ad. It reports a native click under the
 * manager's place name when one is set, and writes 2 into the manager's adState when loading
 * fails. The other callbacks only call the base class.
 */
package com.gs8.ad;

import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.gs8.launcher.LauncherApplication;

final class NativeAdListener extends AdListener {
   final NativeAdManager2 manager;

   NativeAdListener(NativeAdManager2 manager) {
      super();
      this.manager = manager;
   }

   public final void onAdClicked() {
      super.onAdClicked();
      // No event is sent while placeName is empty, which is its value after release.
      if (!TextUtils.isEmpty(this.manager.placeName)) {
         AdEventData eventData = new AdEventData();
         eventData.adSource = "admob";
         eventData.eventAction = "click";
         eventData.placeName = this.manager.placeName;
         eventData.adType = "native";
         eventData.adFlavor = "oreo_s8";
         AdStatistics.sendOfferStatistics(LauncherApplication.getContext(), eventData);
      }

   }

   public final void onAdClosed() {
      super.onAdClosed();
   }

   public final void onAdFailedToLoad(int errorCode) {
      super.onAdFailedToLoad(errorCode);
      this.manager.adState = 2;
   }

   public final void onAdImpression() {
      super.onAdImpression();
   }

   public final void onAdLeftApplication() {
      super.onAdLeftApplication();
   }
}
