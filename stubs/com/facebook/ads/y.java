package com.facebook.ads;

/** Stand-in for Facebook Audience Network (short name): an image of an ad, by its URL. */
public class y {
    private final String url;

    public y(String url) {
        this.url = url;
    }

    public String a() {
        return url;
    }
}
