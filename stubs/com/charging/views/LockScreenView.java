package com.charging.views;

import android.content.Context;

import java.util.Locale;

/** Stand-in for the maker's lock-screen view: only its country lookup is used here. */
public class LockScreenView {
    public static String getCountryCode(Context context) {
        return context.getResources().getConfiguration().locale.getCountry().toLowerCase(Locale.US);
    }
}
