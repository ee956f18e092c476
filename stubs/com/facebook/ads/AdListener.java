package com.facebook.ads;

/** Stand-in for Facebook Audience Network: a native ad's own listener. */
public interface AdListener {
}
