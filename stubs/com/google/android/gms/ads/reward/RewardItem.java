package com.google.android.gms.ads.reward;

/** Stand-in for Google Mobile Ads: what a watched video grants. */
public interface RewardItem {
    String getType();

    int getAmount();
}
