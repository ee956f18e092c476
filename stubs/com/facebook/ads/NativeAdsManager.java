package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network: a native ads manager. */
public class NativeAdsManager extends ae {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    public NativeAdsManager(Context context, String placementId, int count) {
        super(context, placementId, count);
    }

    public void setListener(ah listener) {
        a(listener);
    }

    public void setListener(final Listener listener) {
        a(new ah() {
            @Override
            public void a() {
                listener.onAdsLoaded();
            }

            @Override
            public void a(g error) {
                listener.onAdError((AdError) error);
            }
        });
    }

    public void loadAds(NativeAd.MediaCacheFlag flag) {
        a(ad.e);
    }
}
