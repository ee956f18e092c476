/*
 * Shows a short toast with the purchase-failed string on each broadcast it receives. The toast
 * uses the held activity as its context, not the context passed to onReceive.
 */
package com.gs8.ad.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welrovan.s8.galaxys.launcher.R;

/**
 * Tells the user that the purchase did not go through.
 */
final class PurchaseFailReceiver extends BroadcastReceiver {
    final PrimeActivity activity;

    PurchaseFailReceiver(PrimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Toast.makeText(activity, R.string.prime_purchase_failed, Toast.LENGTH_SHORT).show();
    }
}
