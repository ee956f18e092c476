package com.gs8.launcher.util;

import android.content.Context;

import com.analytics.agent.AnalyticsAgent;

/**
 * Sends an event with its value to the analytics service.
 */
public final class MobclickAgentEvent {
    public static void onEvent(Context context, String event, String value) {
        AnalyticsAgent.onEvent(context, event + ": " + value);
    }
}
