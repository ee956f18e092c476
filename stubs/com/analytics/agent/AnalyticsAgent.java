/*
 * Each call only writes one line to the Android log; nothing is sent out.
 */
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics service: writes each event to the log. */
public class AnalyticsAgent {
    private static final String TAG = "AnalyticsAgent";

    public static void onEvent(Context context, String event) {
        Log.d(TAG, event);
    }

    public static void reportError(Context context, Exception e) {
        Log.w(TAG, e);
    }

    public static void onKillProcess(Context context) {
        Log.d(TAG, "kill process");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }
}
