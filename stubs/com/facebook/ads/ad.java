package com.facebook.ads;

/** Stand-in for Facebook Audience Network (short name): what a load caches; e is everything. */
public class ad {
    public static final ad e = new ad();
}
