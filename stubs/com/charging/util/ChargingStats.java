package com.charging.util;

import android.content.Context;
import android.util.Log;

/** Stand-in for the maker's event logging: writes the event to the log. */
public class ChargingStats {
    public static void onEvent(Context context, String event, String value) {
        Log.d("ChargingStats", event + " " + value);
    }
}
