package com.gs8.launcher.util;

import android.content.Context;

import com.gs8.ad.MyIncentiveActivity;
import com.gs8.ad.billing.SubscriptionStatus;

/**
 * The user's prime status and the ways to it.
 */
public final class AppUtil {
    /** A user who bought the prime key or holds a prime subscription. */
    public static boolean isPrimeUser(Context context) {
        return SubscriptionStatus.isPrimePurchased(context) || SubscriptionStatus.isSubscribed(context);
    }

    /** Offers prime to a user who is not, from the given place. */
    public static void showPremiumDialog(Context context, String source) {
        if (!isPrimeUser(context)) {
            MyIncentiveActivity.start(context, source, "oreo_s8");
        }
    }
}
