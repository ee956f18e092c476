/*
 * Wraps one shared rewarded video ad. It registers itself with the SDK and forwards each callback
 * to a single replaceable listener, while recording when an ad loaded and whether playback
 * started. isAdReady treats a loaded ad older than thirty minutes as unavailable. setListener must
 * be called before callbacks can reach this helper, because the constructor does not register it
 * with the SDK. release destroys and reloads the ad only after a video has started, then drops the
 * forwarded listener.
 */
package com.jalriza;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lib.ch.ChargingVersionService;

/**
 * Wrapper for reward video ads.
 */
public final class RewardedAdHelper implements RewardedVideoAdListener {

    private static RewardedAdHelper instance;

    private RewardedVideoAd rewardedAd;
    private RewardedVideoAdListener listener;
    private boolean videoStarted;
    /**
     * Stays -1 until the first load callback, so the elapsed time in isAdReady exceeds thirty
     * minutes and it reports false before any ad has loaded.
     */
    private long loadTimeMillis = -1;

    public static RewardedAdHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new RewardedAdHelper(context);
        }
        return instance;
    }

    private RewardedAdHelper(final Context context) {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context.getApplicationContext());
    }

    /**
     * Registers this helper, not the given listener, with the SDK, so load time and video start
     * are tracked; the given listener only receives forwarded calls and may be null.
     */
    public final void setListener(RewardedVideoAdListener listener) {
        if (rewardedAd != null) {
            rewardedAd.setRewardedVideoAdListener(this);
        }
        this.listener = listener;
    }

    /**
     * Ready means loaded within the last 1,800,000 ms and still reported loaded by the SDK. For a
     * load at t=0, at 1,799,999 ms isLoaded decides, and at 1,800,001 ms the result is false.
     * Because && binds tighter than ?:, the null check is part of the condition.
     */
    public final boolean isAdReady() {
        // A loaded ad is treated as expired after 30 mins
        return (System.currentTimeMillis() - loadTimeMillis <= 1000L * 60 * 30)
            && rewardedAd != null ? rewardedAd.isLoaded() : false;
    }

    public final void showAd() {
        if (rewardedAd != null) {
            rewardedAd.show();
        }
    }

    public final void resumeAd(final Context context) {
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.resume(context);
        }
    }

    public final void pauseAd(final Context context) {
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.pause(context);
        }
    }

    /**
     * If a video started since the last call, it destroys the ad, registers this helper again,
     * drops the forwarded listener and starts a fresh load with the application context; otherwise
     * it releases nothing.
     */
    public final void release(final Context context) {
        // Release only after video play started
        if (videoStarted) {
            if (rewardedAd != null) {
                rewardedAd.destroy(context);
                rewardedAd.setRewardedVideoAdListener(this);
            }
            listener = null;
            loadAd(context.getApplicationContext());
        }
        videoStarted = false;
    }

    /**
     * Returns true only when a request was sent; it returns false when there is no ad object or no
     * unit id is configured. It does not initialize MobileAds.
     */
    public final boolean loadAd(final Context context) {
         if (rewardedAd != null) {
             String rewardId = ChargingVersionService.getThemeAdmobReward(context);
             if (!TextUtils.isEmpty(rewardId)) {
                AdRequest.Builder builder = new AdRequest.Builder();
                Bundle extra = new Bundle();
                extra.putBoolean("_noRefresh", true);
                AdRequest adRequest = builder
                        .addNetworkExtrasBundle(AdMobAdapter.class, extra)
                        .build();
                rewardedAd.loadAd(rewardId, adRequest);
                return true;
             }
         }
         return false;
     }

    /**
     * Each callback forwards to the current listener when one is set; with no listener the call is
     * dropped.
     */
    @Override
    public final void onRewarded(RewardItem reward) {
        if (listener != null) {
            listener.onRewarded(reward);
        }
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        if (listener != null) {
            listener.onRewardedVideoAdClosed();
        }
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(errorCode);
        }
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
        if (listener != null) {
            listener.onRewardedVideoAdLeftApplication();
        }
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        // The load time is recorded before forwarding, so a listener that calls isAdReady from
        // this callback already sees the fresh time.
        loadTimeMillis = System.currentTimeMillis();
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
        }
    }

    @Override
    public final void onRewardedVideoCompleted() {
        if (listener != null) {
            listener.onRewardedVideoCompleted();
        }
    }

    @Override
    public final void onRewardedVideoStarted() {
        // Makes the next release destroy and reload the ad.
        videoStarted = true;
        if (listener != null) {
            listener.onRewardedVideoStarted();
        }
    }
}
