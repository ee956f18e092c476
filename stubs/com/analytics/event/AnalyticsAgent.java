package com.analytics.event;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics service's event logger: writes each event to the log. */
public class AnalyticsAgent {
    public static void logEvent(Context context, String event) {
        Log.d("AnalyticsAgent", event);
    }
}
