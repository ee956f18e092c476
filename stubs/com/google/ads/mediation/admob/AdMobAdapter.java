package com.google.ads.mediation.admob;

/** Stand-in for Google Mobile Ads: the AdMob network, named by the extras of a request. */
public final class AdMobAdapter {
}
