package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Stand-in for Facebook Audience Network (short name): a native ads manager. A load with a
 * placement id fills with the asked number of plain ads; without one it fails.
 */
public class ae {
    private final String placementId;
    private final int count;
    private final ArrayList<NativeAd> ads = new ArrayList<>();
    private int next;
    private ah listener;

    public ae(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public void a(ah listener) {
        this.listener = listener;
    }

    public void a(ad cacheFlag) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.a(new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
                return;
            }
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeAd());
            }
            if (listener != null) {
                listener.a();
            }
        });
    }

    public z b() {
        return nextNativeAd();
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
