package com.charging.util;

import android.content.Context;
import android.util.Log;

/** Stand-in for the maker's statistics helper: writes each event to the log. */
public class StatsUtil {
    public static void onEvent(Context context, String category, String event) {
        Log.d("StatsUtil", category + " " + event);
    }
}
