package com.charging.util;

import android.content.Context;
import android.util.Log;

/** Stand-in for the maker's event logger: writes each event to the log. */
public class EventLogger {
    public static void logEvent(Context context, String category, String event) {
        Log.d("EventLogger", category + " " + event);
    }
}
