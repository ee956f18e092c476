/*
 * Singleton holder for one AdMob unified native ad and its state. The constructor builds native ad
 * options that skip image URLs and a NativeAdListener bound to this manager, and initializes
 * MobileAds when an app id is found. onUnifiedNativeAdLoaded stores the delivered ad and sets the
 * state to 4; release destroys it and resets the state and place name.
 */
package com.gs8.ad;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener;
import com.lib.ch.ChargingVersionService;

public final class NativeAdManager2 implements OnUnifiedNativeAdLoadedListener {
   int adState = 1;
   private UnifiedNativeAd nativeAd;
   private NativeAdOptions options;
   private AdListener adListener;
   private String adUnitId = "";
   private String appId = "";
   private static NativeAdManager2 instance;
   String placeName = "";

   private NativeAdManager2(Context context) {
      super();
      this.options = new NativeAdOptions.Builder().setReturnUrlsForImageAssets(false).build();
      this.adListener = new NativeAdListener(this);
      this.appId = ChargingVersionService.getAdMobAppid(context);
      if (!TextUtils.isEmpty(this.appId)) {
         MobileAds.initialize(context, this.appId);
      }

   }

   public static NativeAdManager2 getInstance(Context context) {
      if (instance == null) {
         instance = new NativeAdManager2(context);
      }

      return instance;
   }

   /**
    * Does nothing when no ad is stored, so the state and place name are left as they are.
    */
   public final void release() {
      if (this.nativeAd != null) {
         this.nativeAd.destroy();
         this.nativeAd = null;
         this.adState = 1;
         this.placeName = "";
      }
   }

   public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
      this.adState = 4;
      this.nativeAd = ad;
   }
}
