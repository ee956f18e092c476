package com.gs8.launcher.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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

    /** Opens a store link in the store app, else in whatever opens it. */
    public static void gotoGooglePlayByUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.android.vending");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(intent.setPackage(null));
            } catch (ActivityNotFoundException e2) {
                // nothing opens store links here
            }
        }
    }

    /** Starts the given activity of an app. */
    public static void openPackageAndClassname(Context context, String packageName, String className) {
        try {
            context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(packageName, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // the app is gone
        }
    }

    /** Offers prime to a user who is not, from the given place. */
    public static void showPremiumDialog(Context context, String source) {
        if (!isPrimeUser(context)) {
            MyIncentiveActivity.start(context, source, "oreo_s8");
        }
    }
}
