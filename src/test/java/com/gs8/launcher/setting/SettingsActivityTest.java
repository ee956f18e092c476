/*
 * Drives SettingsActivity rows without a list view and follows the intents they start. It covers
 * the overview settings button and the security row, which leads to PrimeActivity until a
 * subscription is set and then goes through a confirm dialog to pattern setup. It also covers the
 * unlock check in front of the security page and the about page. The click and page helpers are
 * public static and are imported by the fragment tests, which call page again after each
 * navigation to get the fragment now in the container.
 */
package com.gs8.launcher.setting;

import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.webkit.WebView;

import com.gs8.ad.billing.PrimeActivity;
import com.gs8.ad.billing.SubscriptionStatus;
import com.gs8.launcher.Launcher;
import com.gs8.launcher.locker.ChooseLockPattern;
import com.gs8.launcher.locker.UnlockPatternActivity;
import com.gs8.launcher.setting.data.SettingData;
import com.gs8.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /** Clicks a row the way its list does. */
    public static void click(PreferenceFragment page, String key) throws Exception {
        // Preference.performClick(PreferenceScreen) is not public, so it is looked up and invoked
        // by reflection with the page's own screen. The main looper is then idled so dialogs,
        // fragment changes and started activities are in place before the caller asserts.
        Method performClick = Preference.class.getDeclaredMethod("performClick", PreferenceScreen.class);
        performClick.setAccessible(true);
        performClick.invoke(page.findPreference(key), page.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static PreferenceFragment page(Activity activity) {
        // Returns whatever fragment sits in fragment_container at that moment. After a row opens a
        // sub page, callers must run executePendingTransactions first, or they get the old page.
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String nextActivity(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk through
        // the started activities in order. It fails if no intent with a component was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void overviewSettingsButtonOpensTheRootPage() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        launcher.findViewById(R.id.settings_button).performClick();
        // The button's intent is replayed to build SettingsActivity, so the title and the absent
        // default-launcher row are checked on the page that button opens.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals(settings.getString(R.string.launcher_setting), settings.getTitle().toString());
        assertNull(page(settings).findPreference("pref_set_default_launcher"));
    }

    @Test
    public void securityRowIsPrimeOnlyThenAsksForThePattern() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(page(settings), "pref_common_security_and_privacy");
        // Without a subscription, both the security row and the prime row send the user to
        // PrimeActivity.
        assertEquals(PrimeActivity.class.getName(), nextActivity(settings));
        click(page(settings), "pref_prime");
        assertEquals(PrimeActivity.class.getName(), nextActivity(settings));

        SubscriptionStatus.setSubscribed(settings, true);
        // A fresh activity is built after subscribing so the rows are inflated under the new
        // state.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNull(page(settings).findPreference("pref_prime"));
        click(page(settings), "pref_common_security_and_privacy");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled after the dialog's positive button so the start of pattern setup is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChooseLockPattern.class.getName(), nextActivity(settings));

        // With a stored pattern, the counter row asks for the unlock screen first. Only the
        // RESULT_OK reply with request code 1102 then opens the security page.
        SettingData.setCommonChangeUnlockPattern(settings, "1478");
        click(page(settings), "counter");
        assertEquals(UnlockPatternActivity.class.getName(), nextActivity(settings));
        page(settings).onActivityResult(1102, Activity.RESULT_OK, null);
        assertEquals(CommonSecurityAndPrivacyPrefActivity.class.getName(), nextActivity(settings));
    }

    @Test
    public void aboutRowShowsTheBundledPage() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(page(settings), "pref_about");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/about.html", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(help.getString(R.string.about), help.getTitle().toString());
        assertEquals(help.getWindow().getDecorView().getWidth(), help.findViewById(R.id.toolbar).getWidth());
        // open throws if about.html is not among the bundled assets, so this fails when the page
        // the WebView loads is absent.
        RuntimeEnvironment.getApplication().getAssets().open("about.html").close();
    }
}
