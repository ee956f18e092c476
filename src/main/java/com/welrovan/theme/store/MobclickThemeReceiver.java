/*
 * Forwards store events to MobclickAgentEvent. The two-argument forms send an empty value, and the
 * three-argument form sends the value it is given.
 */
package com.welrovan.theme.store;

import android.content.Context;

import com.gs8.launcher.util.MobclickAgentEvent;

/**
 * Sends the store's events to the analytics service.
 */
final class MobclickThemeReceiver {
    static void onEvent(Context context, String event) {
        MobclickAgentEvent.onEvent(context, event, "");
    }

    static void logEvent(Context context, String event, String value) {
        MobclickAgentEvent.onEvent(context, event, value);
    }

    static void logEvent(Context context, String event) {
        onEvent(context, event);
    }
}
