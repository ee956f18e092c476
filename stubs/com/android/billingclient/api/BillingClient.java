/*
 * Callbacks are posted to the main looper and run when it idles; endConnection drops any still
 * pending.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing. It holds no purchases and every purchase flow ends unpaid:
 * the listener hears BILLING_UNAVAILABLE.
 */
public class BillingClient {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void startConnection(Runnable onConnected) {
        handler.post(onConnected);
    }

    public List<Purchase> queryPurchases(String skuType) {
        return new ArrayList<>();
    }

    public void launchBillingFlow(Activity activity, String sku, String skuType) {
        handler.post(() -> listener.onPurchasesUpdated(BILLING_UNAVAILABLE, null));
    }

    public void endConnection() {
        handler.removeCallbacksAndMessages(null);
    }
}
