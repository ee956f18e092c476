package com.a.a;

/** Stand-in for the image loader's cache policy; c leaves the memory cache out, which this loader has none of. */
public class ar {
    public static final ar c = new ar();
}
