/*
 * Checks that gesture rows hand off to AppChooserActivity and keep what is picked there. The pick
 * can be an action by its list position, an app by its label, or a shortcut made by another app's
 * shortcut activity together with the name it returns. The chooser is built from the intent the
 * settings page started, rows are clicked by position, and results are fed back by hand. After a
 * pause and resume of the settings activity, the stored value and the row summary are compared.
 * The pinch-in row leads to PrimeActivity while there is no subscription.
 */
package com.gs8.launcher.setting.fragment;

import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static com.gs8.launcher.setting.SettingsActivityTest.click;
import static com.gs8.launcher.setting.SettingsActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.gs8.ad.billing.PrimeActivity;
import com.gs8.launcher.Launcher;
import com.gs8.launcher.gesture.AppChooserActivity;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GesturePreFragmentTest {
    /**
     * Builds the chooser from the given intent and clicks each position in turn. The list is
     * fetched again before every click because a click can swap in a new list, as the shortcut and
     * app pages show.
     */
    private static void choose(Intent intent, int... positions) {
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, intent).setup().get();
        for (int position : positions) {
            ListView list = (ListView) shadowOf(chooser).getContentView();
            shadowOf(list).performItemClick(position);
        }
    }

    @Test
    public void chosenShortcutIsStoredWithItsNameAndBackingOutStoresNothing() throws Exception {
        ComponentName maker = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        // Registers an activity labelled Inbox that answers ACTION_CREATE_SHORTCUT, so it is the
        // first entry the chooser lists as a shortcut maker.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maker).nonLocalizedLabel = "Inbox";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maker,
                new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        click(page(settings), "pref_gesture_page");
        settings.getFragmentManager().executePendingTransactions();
        click(page(settings), "pref_gesture_swipe_down");
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Position 8 leads to the list of shortcut makers instead of storing a value.
        shadowOf((ListView) shadowOf(chooser).getContentView()).performItemClick(8);
        ListView makers = (ListView) shadowOf(chooser).getContentView();
        assertEquals("Inbox", makers.getAdapter().getItem(0).toString());
        shadowOf(makers).performItemClick(0);
        // Picking Inbox starts it for a result, with its own component.
        Intent request = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(maker, request.getComponent());

        // A cancel and an OK without shortcut extras both leave the stored value at 2. Only the
        // reply carrying EXTRA_SHORTCUT_INTENT and EXTRA_SHORTCUT_NAME stores 8 along with its
        // name.
        shadowOf(chooser).receiveResult(request, Activity.RESULT_CANCELED, null);
        shadowOf(chooser).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertEquals(2, SettingData.getGestureSwipeDown(settings));
        shadowOf(chooser).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:me@example.com")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Mail me"));
        // The pause and resume come before reading, so the values are checked once the page is
        // back in front.
        controller.pause().resume();
        assertEquals(8, SettingData.getGestureSwipeDown(settings));
        assertEquals("Mail me", page(settings).findPreference("pref_gesture_swipe_down").getSummary().toString());
    }

    @Test
    public void chosenActionOrAppIsStoredAndShownAsTheSummary() throws Exception {
        installApp("com.example.mail", "Mail");
        // A launcher is built and its model awaited before the chooser opens, so Mail is loaded
        // when the app list is read.
        Robolectric.buildActivity(Launcher.class).setup();
        waitForModel();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        click(page(settings), "pref_gesture_page");
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment gestures = page(settings);

        click(gestures, "pref_gesture_pinch_in");
        assertEquals(PrimeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        click(gestures, "pref_gesture_swipe_down");
        // Position 3 is a plain action: it is stored as 3, and its summary is entry 3 of
        // pref_gesture_action_entries.
        choose(shadowOf(settings).getNextStartedActivity(), 3);
        assertEquals(3, SettingData.getGestureSwipeDown(settings));

        click(gestures, "pref_gesture_swipe_up");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, intent).setup().get();
        // Position 7 opens the app list, where Mail is found by its label rather than by a fixed
        // position.
        shadowOf((ListView) shadowOf(chooser).getContentView()).performItemClick(7);
        ListView apps = (ListView) shadowOf(chooser).getContentView();
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            if ("Mail".equals(apps.getAdapter().getItem(i).toString())) {
                shadowOf(apps).performItemClick(i);
            }
        }
        controller.pause().resume();
        assertEquals(7, SettingData.getGestureSwipeUp(settings));
        assertEquals("Mail", gestures.findPreference("pref_gesture_swipe_up").getSummary().toString());
        assertEquals(settings.getResources().getStringArray(com.welrovan.s8.galaxys.launcher.R.array.pref_gesture_action_entries)[3],
                gestures.findPreference("pref_gesture_swipe_down").getSummary().toString());
    }
}
