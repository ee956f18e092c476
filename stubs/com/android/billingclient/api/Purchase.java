package com.android.billingclient.api;

/** Stand-in for Google Play Billing: a purchase of a product. */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
