package com.gs8.ad.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Talks to the billing service for the prime screen: once connected it reports the purchases held;
 * a purchase that goes through is reported too and closes the prime screen, one that fails is
 * broadcast to it.
 */
public class BillingHelper implements BillingClient.PurchasesUpdatedListener {
    static final String ACTION_PURCHASE_FAIL = PrimeActivity.class.getName()
            + "com.welrovan.s8.galaxys.launcher.SEND_PURCHASE_FAIL_INTENT";

    private final Activity activity;
    private final PurchaseListener listener;
    private final BillingClient client;

    public BillingHelper(Activity activity, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        client = new BillingClient(activity, this);
        client.startConnection(() -> listener.onPurchasesUpdated(client.queryPurchases("subs")));
    }

    public void purchase(String sku, String type) {
        client.launchBillingFlow(activity, sku, type);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.OK && purchases != null) {
            listener.onPurchasesUpdated(purchases);
            activity.sendBroadcast(new Intent("receiver_finish"));
        } else {
            activity.sendBroadcast(new Intent(ACTION_PURCHASE_FAIL));
        }
    }

    public void destroy() {
        client.endConnection();
    }
}
