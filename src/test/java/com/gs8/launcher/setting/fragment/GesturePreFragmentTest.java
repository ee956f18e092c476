package com.gs8.launcher.setting.fragment;

import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static com.gs8.launcher.setting.SettingsActivityTest.click;
import static com.gs8.launcher.setting.SettingsActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GesturePreFragmentTest {
    private static void choose(Intent intent, int... positions) {
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, intent).setup().get();
        for (int position : positions) {
            ListView list = (ListView) shadowOf(chooser).getContentView();
            shadowOf(list).performItemClick(position);
        }
    }

    @Test
    public void chosenActionOrAppIsStoredAndShownAsTheSummary() throws Exception {
        installApp("com.example.mail", "Mail");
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
        choose(shadowOf(settings).getNextStartedActivity(), 3);
        assertEquals(3, SettingData.getGestureSwipeDown(settings));

        click(gestures, "pref_gesture_swipe_up");
        Intent intent = shadowOf(settings).getNextStartedActivity();
        AppChooserActivity chooser = Robolectric.buildActivity(AppChooserActivity.class, intent).setup().get();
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
