/*
 * Converts a Uri to its string and back, and null stays null both ways.
 */
package com.welrovan.auto.wallpaper.room.converter;

import android.net.Uri;

/**
 * Stores a Uri as its string.
 */
public class UriTypeConverter {
    public static String fromUri(Uri uri) {
        return uri == null ? null : uri.toString();
    }

    public static Uri toUri(String value) {
        return value == null ? null : Uri.parse(value);
    }
}
