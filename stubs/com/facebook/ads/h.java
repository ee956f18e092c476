package com.facebook.ads;

/** Stand-in for Facebook Audience Network (short name): a native ad's own listener. */
public interface h {
}
