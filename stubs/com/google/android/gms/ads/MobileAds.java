package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for Google Mobile Ads: no network. Ad requests with a unit id fill with a plain
 * placeholder ad.
 */
public final class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    public static void initialize(Context context, String appId) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}
