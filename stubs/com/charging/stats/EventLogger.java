package com.charging.stats;

import android.content.Context;
import android.util.Log;

/** Stand-in for the maker's event logging: writes the event to the log. */
public class EventLogger {
    public static void log(Context context, String event, String value) {
        Log.d("EventLogger", event + " " + value);
    }
}
