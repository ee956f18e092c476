package com.welrovan.theme.store.util;

import android.util.Log;

/**
 * Traces steps of a flow to the log.
 */
public class TraceLogger {
    private static final String TAG = "TraceLogger";

    public static void log(int step) {
        Log.d(TAG, String.valueOf(step));
    }

    public static void log(String step) {
        Log.d(TAG, step);
    }
}
