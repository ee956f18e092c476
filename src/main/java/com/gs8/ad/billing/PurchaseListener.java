package com.gs8.ad.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Hears the purchases that the billing service holds for this user.
 */
public interface PurchaseListener {
    void onPurchasesUpdated(List<Purchase> purchases);
}
