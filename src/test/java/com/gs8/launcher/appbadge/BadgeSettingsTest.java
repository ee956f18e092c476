/*
 * Covers badge settings. BadgeSettingActivity's position, size and colour controls must store the
 * values that BadgeSettingData returns. DefaultBadgeAppsActivity, opened after a launcher has
 * loaded the installed apps, must list apps and let only subscribed users toggle them in the
 * stored list. Non-subscribers are sent to PrimeActivity instead.
 */
package com.gs8.launcher.appbadge;

import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.gs8.ad.billing.PrimeActivity;
import com.gs8.ad.billing.SubscriptionStatus;
import com.gs8.launcher.Launcher;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BadgeSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void positionColourAndSizeAreStoredWhereTheBadgeReadsThem() {
        BadgeSettingActivity activity = Robolectric.buildActivity(BadgeSettingActivity.class).setup().get();
        activity.findViewById(R.id.badge_position_bottom_left).performClick();
        // The bottom-left choice is stored as position 2.
        assertEquals(2, BadgeSettingData.getBadgePosition(app));

        activity.findViewById(R.id.ll_badge_size).performClick();
        // Taps the third entry of the size dialog, which must be stored as size 2.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(2, BadgeSettingData.getBadgeSize(app));

        activity.findViewById(R.id.ll_badge_color).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The picker's content is a LinearLayout, and its fourth child is taken as the blue seek
        // bar.
        SeekBar blue = (SeekBar) ((LinearLayout) shadowOf(picker).getView()).getChildAt(3);
        // Idling lets the dialog lay out, so the seek bar has a real height before its progress is
        // moved.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(blue.getHeight() > 0);
        blue.setProgress(255);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read as ARGB, the expected value is alpha 255, red 255, green 0 and blue 255; only the
        // blue bar was moved in this test.
        assertEquals(0xFFFF00FF, BadgeSettingData.getBadgeColor(app));
    }

    @Test
    public void appsWithBadgesListsTheChosenEntriesWhole() {
        installApp("com.example.chatter", "Chatter");
        installApp("example.chatter", "Other chatter");
        // The stored list is package names, each followed by ";". example.chatter is the tail of
        // the chosen entry, so it stays unchosen only if entries are matched whole.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_show_badge_app", "com.example.chatter;").commit();
        Robolectric.buildActivity(Launcher.class).setup();
        waitForModel();

        DefaultBadgeAppsActivity activity = Robolectric.buildActivity(DefaultBadgeAppsActivity.class).setup().get();
        assertEquals(app.getString(R.string.badge_apps), activity.getTitle().toString());
        assertEquals(1 + 1, ((RecyclerView) shadowOf(activity).getContentView()).getAdapter().getItemCount());
    }

    @Test
    public void badgeAppsArePrimeOnlyAndTheLastUncheckedAppIsSaved() {
        installApp("com.google.android.gm", "Gmail");
        Robolectric.buildActivity(Launcher.class).setup();
        waitForModel();

        DefaultBadgeAppsActivity activity = Robolectric.buildActivity(DefaultBadgeAppsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) shadowOf(activity).getContentView();
        // Unspecified measure specs plus a fixed layout box give the RecyclerView a size, so it
        // creates child views that can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        // Without a subscription, tapping an app opens PrimeActivity instead of changing the
        // stored list.
        assertEquals(PrimeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SubscriptionStatus.setSubscribed(app, true);
        // The activity is built again after subscribing, so the new subscription status applies to
        // the fresh instance.
        activity = Robolectric.buildActivity(DefaultBadgeAppsActivity.class).setup().get();
        list = (RecyclerView) shadowOf(activity).getContentView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        // The first tap stores "com.google.android.gm;" and the second removes it, leaving the
        // empty string once the last entry is unchecked.
        assertEquals("com.google.android.gm" + ";", BadgeSettingData.getShowBadgeApps(app));
        list.getChildAt(0).performClick();
        assertEquals("", BadgeSettingData.getShowBadgeApps(app));
    }
}
