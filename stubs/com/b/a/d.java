package com.b.a;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics service's page tracker (short name): a page paused (a) or resumed (b). */
public class d {
    public static void a(Context context) {
        Log.d("PageTracker", "pause " + context.getClass().getName());
    }

    public static void b(Context context) {
        Log.d("PageTracker", "resume " + context.getClass().getName());
    }
}
