package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for Google Mobile Ads: a full-screen ad that loads when it has a unit id; shown, it
 * opens and is closed at once.
 */
public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean filled = !TextUtils.isEmpty(adUnitId);
        handler.post(() -> {
            loaded = filled;
            if (adListener != null) {
                if (filled) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Google Mobile Ads opens a full-screen ad that stays until the user closes it, but this stub
     * calls onAdOpened and then onAdClosed at once.
     */
    public void show() {
        if (loaded && adListener != null) {
            loaded = false;
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
