package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Stand-in for Facebook Audience Network: a native ads manager. A load with a placement id fills
 * with the asked number of plain ads; without one it fails.
 */
public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final String placementId;
    private final int count;
    private final ArrayList<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Audience Network fetches ads over the network, but this stub sends nothing: it adds max(1,
     * count) plain ads on the main thread, or reports no fill for an empty placement id.
     */
    public void loadAds(NativeAd.MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.onAdError(new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
                return;
            }
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeAd());
            }
            if (listener != null) {
                listener.onAdsLoaded();
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        return ads.get(next++ % ads.size());
    }
}
