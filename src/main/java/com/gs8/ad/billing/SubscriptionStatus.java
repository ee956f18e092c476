package com.gs8.ad.billing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the user has bought, as the billing service last told: a prime subscription, or the
 * one-time prime key.
 */
public final class SubscriptionStatus {
    private static final String PREFS = "subscription_status";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setSubscribed(Context context, boolean subscribed) {
        prefs(context).edit().putBoolean("subscribed", subscribed).commit();
    }

    public static boolean isSubscribed(Context context) {
        return prefs(context).getBoolean("subscribed", false);
    }

    public static void setPrimePurchased(Context context) {
        prefs(context).edit().putBoolean("prime_purchased", true).commit();
    }

    public static boolean isPrimePurchased(Context context) {
        return prefs(context).getBoolean("prime_purchased", false);
    }
}
