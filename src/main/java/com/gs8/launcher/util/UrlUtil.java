package com.gs8.launcher.util;

import android.net.Uri;
import android.os.Bundle;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Builds request URLs.
 */
public final class UrlUtil {
    /** The URL with each entry of the bundle as a query parameter. */
    public static URL buildUrl(String url, Bundle params) throws MalformedURLException {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        return new URL(builder.build().toString());
    }
}
