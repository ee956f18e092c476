/*
 * Records premium status from billing purchase updates on a launcher held by a weak reference.
 * Each purchase's SKU is compared with one one-time key and three subscription SKUs. Any match
 * sets the launcher's prime flag, and the result is stored through SubscriptionStatus.
 */
package com.gs8.launcher;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.gs8.ad.billing.PurchaseListener;
import com.gs8.ad.billing.SubscriptionStatus;

import java.lang.ref.WeakReference;
import java.util.List;

final class Launcher$LauncherBillingListener
  implements PurchaseListener
{
  WeakReference<Launcher> weakReference;

  Launcher$LauncherBillingListener(Launcher paramLauncher)
  {
    this.weakReference = new WeakReference(paramLauncher);
  }

  public final void onPurchasesUpdated(List<Purchase> paramList)
  {
    Launcher localLauncher = (Launcher)this.weakReference.get();
    // If the launcher has been collected or the list is null, nothing is stored.
    if ((localLauncher != null) && (paramList != null))
    {
      // Becomes true only for a subscription SKU. For example, a list holding only the one-time
      // key sets prime but stores subscribed as false.
      boolean bool = false;
      for (int j = 0; j < paramList.size(); j++)
      {
        Purchase localPurchase = (Purchase)paramList.get(j);
        if (TextUtils.equals(localPurchase.getSku(), "oreo_s8_prime_key"))
        {
          SubscriptionStatus.setPrimePurchased(localLauncher);
          localLauncher.mIsPrimeUser = true;
        }
        if ((TextUtils.equals(localPurchase.getSku(), "s_launcher_subs_per_month")) || (TextUtils.equals(localPurchase.getSku(), "s_launcher_subs_per_half_year")) || (TextUtils.equals(localPurchase.getSku(), "s_launcher_subs_per_year")))
        {
          localLauncher.mIsPrimeUser = true;
          bool = true;
        }
      }
      // Runs once after the loop, even for an empty list, so an empty update stores subscribed as
      // false.
      SubscriptionStatus.setSubscribed(localLauncher, bool);
    }
  }
}
