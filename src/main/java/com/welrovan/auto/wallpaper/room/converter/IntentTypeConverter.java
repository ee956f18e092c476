/*
 * Converts an Intent to and from its intent-scheme URI text, and null passes through.
 */
package com.welrovan.auto.wallpaper.room.converter;

import android.content.Intent;

import java.net.URISyntaxException;

/**
 * Stores an Intent as its intent: URI.
 */
public class IntentTypeConverter {
    public static String fromIntent(Intent intent) {
        return intent == null ? null : intent.toUri(Intent.URI_INTENT_SCHEME);
    }

    public static Intent toIntent(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Stored text that fails to parse reads back as null instead of throwing.
            return Intent.parseUri(value, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
