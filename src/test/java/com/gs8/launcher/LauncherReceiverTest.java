/*
 * Sends the launcher broadcasts whose action names are built from its package name. Applying a
 * theme stores the theme package and a Circle icon-shape preference, and the launcher kills its
 * process on the next resume. For an unpaid user, the premium popup broadcast starts nothing
 * before a focus broadcast. After a focus broadcast marks the theme focused, the same popup
 * broadcast starts MyIncentiveActivity through the application, and the launcher keeps running.
 */
package com.gs8.launcher;

import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.gs8.ad.MyIncentiveActivity;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.theme.IconConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** The launcher's main receiver, fed the broadcasts that the other parts send. */
@RunWith(RobolectricTestRunner.class)
public class LauncherReceiverTest {
    @Test
    public void appliedThemeIsStoredAndTheLauncherReloads() {
        // Cleared so that a kill from an earlier test cannot satisfy the last assertion.
        ShadowProcess.clearKilledProcesses();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        waitForModel();
        // Paused first, so the reload shows up on the following resume.
        controller.pause();
        controller.get().sendBroadcast(new Intent(controller.get().getPackageName() + ".ACTION_APPLY_THEME")
                .putExtra("EXTRA_THEME_PKG", "com.oro.launcher.o.round").putExtra("EXTRA_THEME_NAME", "Round"));
        waitForModel();
        assertEquals("com.oro.launcher.o.round", IconConfig.getThemePackage(controller.get()));
        assertEquals("Circle", android.preference.PreferenceManager.getDefaultSharedPreferences(controller.get()).getString("pref_override_icon_shape", ""));
        controller.resume();
        waitForModel();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void focusConnectivityAndThePremiumPopupForAnUnpaidUser() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        launcher.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra("noConnectivity", true));
        launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".SHOW_JL_POPUP_ACTION"));
        waitForModel();
        // A noConnectivity extra of true sets mNetworkEnable to 0.
        assertEquals(0, launcher.mNetworkEnable);
        // The popup would be started from the application context, so the check reads the
        // application's shadow, not the activity's.
        assertNull(shadowOf(launcher.getApplication()).getNextStartedActivity());

        launcher.sendBroadcast(new Intent(launcher.getPackageName() + "_ACTION_FOCUS_STATE").putExtra("has_focus", true));
        launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".SHOW_JL_POPUP_ACTION"));
        waitForModel();
        assertTrue(launcher.mThemeHasFocus);
        Intent popup = shadowOf(launcher.getApplication()).getNextStartedActivity();
        assertEquals(MyIncentiveActivity.class.getName(), popup.getComponent().getClassName());
        // Showing the popup does not finish the launcher.
        assertFalse(launcher.isFinishing());
    }
}
