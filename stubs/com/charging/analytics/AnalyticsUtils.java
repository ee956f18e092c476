package com.charging.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for the maker's event logging: writes the event to the log. */
public class AnalyticsUtils {
    public static void logEvent(Context context, String event, String value) {
        Log.d("AnalyticsUtils", event + " " + value);
    }
}
