package com.stats.event;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/** Stand-in for the analytics service's event logger: writes each event to the log. */
public class AnalyticsAgent {
    public static void logEvent(Context context, String event) {
        Log.d("AnalyticsAgent", event);
    }

    public static void logEventWithParams(Context context, String event, HashMap<String, String> params) {
        Log.d("AnalyticsAgent", event + " " + params);
    }
}
