package com.charging.util;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the maker's advertising-id lookup: no ad service here, so an id is made once and
 * kept in the app's own settings.
 */
public class AdvertisingIdUtil {
    public static String getGaid(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        String id = prefs.getString("gaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("gaid", id).apply();
        }
        return id;
    }
}
