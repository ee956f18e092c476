package com.google.android.gms.ads.formats;

/** Stand-in for Google Mobile Ads: a native ad. */
public abstract class UnifiedNativeAd {
    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
