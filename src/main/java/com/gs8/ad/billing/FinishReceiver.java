/*
 * Finishes the held prime activity on every broadcast it gets, without reading the intent's action
 * or extras.
 */
package com.gs8.ad.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the prime screen.
 */
final class FinishReceiver extends BroadcastReceiver {
    final PrimeActivity activity;

    FinishReceiver(PrimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
