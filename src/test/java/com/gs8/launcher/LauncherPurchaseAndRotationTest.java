/*
 * Covers two start-time behaviours. First, a subscribed flag stored before start does not leave
 * the user prime once the launcher has started. A purchases-updated callback carrying the prime
 * product then makes both the launcher field and AppUtil report prime. Second, changing the
 * rotation setting while the launcher is paused leads it to kill its own process on resume, which
 * ShadowProcess records.
 */
package com.gs8.launcher;

import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.android.billingclient.api.Purchase;
import com.gs8.ad.billing.SubscriptionStatus;
import com.gs8.launcher.setting.SettingsProvider;
import com.gs8.launcher.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LauncherPurchaseAndRotationTest {
    @Test
    public void billingAtStartLeavesAnUnpaidUserWithoutPrime() {
        // Only the subscription flag is set, with no purchase behind it; after start, AppUtil must
        // not report prime.
        SubscriptionStatus.setSubscribed(RuntimeEnvironment.getApplication(), true);
        Robolectric.buildActivity(Launcher.class).setup();
        waitForModel();
        assertFalse(AppUtil.isPrimeUser(RuntimeEnvironment.getApplication()));

        Launcher started = Robolectric.buildActivity(Launcher.class).setup().get();
        // The listener is built directly on the started launcher and fed one purchase, so both the
        // field and the stored state can be read right after.
        new Launcher$LauncherBillingListener(started).onPurchasesUpdated(
                Collections.singletonList(new Purchase("oreo_s8_prime_key")));
        assertTrue(started.mIsPrimeUser);
        assertTrue(AppUtil.isPrimeUser(started));
    }

    @Test
    public void rotationSettingChangedElsewhereRestartsTheLauncherOnResume() {
        // ShadowProcess keeps killed processes across tests, so the list is cleared first;
        // otherwise an earlier kill could pass the final check.
        ShadowProcess.clearKilledProcesses();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        waitForModel();
        controller.pause();
        SettingsProvider.putBoolean(controller.get(), "pref_allowRotation", true);
        // Changing the setting kills nothing at once; the restart waits for resume.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        controller.resume();
        waitForModel();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
