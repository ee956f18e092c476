package com.stats.agent;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the analytics service's page tracker: writes each page's resume and pause to the log. */
public class AnalyticsAgent {
    public static void onResume(Activity activity) {
        Log.d("AnalyticsAgent", "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d("AnalyticsAgent", "pause " + activity.getClass().getSimpleName());
    }
}
