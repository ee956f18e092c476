/*
 * Checks PrimeActivity under Robolectric. Choosing a plan swaps the check marks, and a purchase
 * started from the screen fails, clearing the loading view and showing a toast. Prime status
 * follows whatever purchase list is passed to onPurchasesUpdated.
 */
package com.gs8.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.android.billingclient.api.Purchase;
import com.gs8.launcher.util.AppUtil;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PrimeActivityTest {
    @Test
    public void choosingAndBuyingAPlanStaysUnpaid() {
        PrimeActivity activity = Robolectric.buildActivity(PrimeActivity.class).setup().get();

        // Picking monthly must mark monthly checked and yearly unchecked, compared by the resource
        // each drawable was created from.
        activity.findViewById(R.id.prime_monthly).performClick();
        assertEquals(R.drawable.ic_check,
                shadowOf(((ImageView) activity.findViewById(R.id.check_monthly)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_uncheck,
                shadowOf(((ImageView) activity.findViewById(R.id.check_year)).getDrawable()).getCreatedFromResId());

        // loadingView is set while the purchase is pending and must be null once the looper has
        // run. At that point the failure toast is showing and neither the subscription nor prime
        // status has been set.
        activity.findViewById(R.id.prime).performClick();
        assertNotNull(activity.loadingView);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.loadingView);
        assertEquals(activity.getString(R.string.prime_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(SubscriptionStatus.isSubscribed(activity));
        assertFalse(AppUtil.isPrimeUser(activity));

        // A receiver_finish broadcast must make the activity finish.
        activity.sendBroadcast(new android.content.Intent("receiver_finish"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSubscriptionThatTheServiceReportsMakesAPrimeUser() {
        PrimeActivity activity = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        // s_launcher_subs_per_half_year makes the user prime. A later list holding only an unknown
        // product must clear that status again.
        activity.onPurchasesUpdated(Collections.singletonList(new Purchase("s_launcher_subs_per_half_year")));
        assertTrue(AppUtil.isPrimeUser(activity));

        activity.onPurchasesUpdated(Collections.singletonList(new Purchase("some_other_product")));
        assertFalse(AppUtil.isPrimeUser(activity));
    }
}
