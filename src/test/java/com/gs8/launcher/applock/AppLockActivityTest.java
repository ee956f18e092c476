/*
 * Tests the app-lock picker and its menu. The first test installs two apps, starts a launcher so
 * they load, and presets Beta as selected. It then expects selected apps at the top of
 * AppLockActivity's list, Alpha's selection to be saved once the activity stops, and the done
 * button to start ChooseLockPattern for a result with tag 1103. The second test checks that
 * backing out with no stored pattern shows a dialog whose positive button finishes the activity,
 * and that with a pattern stored the popup menus choose the lock time.
 */
package com.gs8.launcher.applock;

import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.gs8.launcher.AppInfo;
import com.gs8.launcher.Launcher;
import com.gs8.launcher.locker.ChooseLockPattern;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void pickedAppsComeFirstAreSavedAndDoneSetsThePattern() {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        Robolectric.buildActivity(Launcher.class).setup();
        waitForModel();
        SettingData.setIsFirstUseAppLock(app);
        // Selected apps are stored as "package/class;" entries, the flattened component name
        // followed by a semicolon.
        SettingData.setSelectedApps(app, "com.example.beta/com.example.beta.Main;");

        ActivityController<AppLockActivity> controller = Robolectric.buildActivity(AppLockActivity.class).setup();
        AppLockActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.appList);
        assertEquals("Beta", ((AppInfo) list.getAdapter().getItem(0)).title.toString());

        // populateItems makes the ListView create its row views, so rows can be found by their
        // AppInfo tag.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Alpha".equals(((AppInfo) list.getChildAt(i).getTag()).title.toString())) {
                // ItemClick is called directly with the row view, not through the list's item
                // click listener.
                activity.ItemClick(list.getChildAt(i));
            }
        }
        // The save is expected when the activity pauses and stops, so the assertion only holds
        // after this lifecycle step.
        controller.pause().stop();
        assertTrue(SettingData.getSelectedApps(app).contains("com.example.alpha/com.example.alpha.Main;"));

        activity.findViewById(R.id.app_lock_done).performClick();
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChooseLockPattern.class.getName(), next.getComponent().getClassName());
        // Tag 1103 is the value LockPatternTest uses when choosing the app-lock pattern, which is
        // stored under the app-lock key.
        assertEquals(1103, next.getIntExtra("extra_requestcode_tag", 0));
    }

    @Test
    public void backWithoutAPatternWarnsAndLockTimeIsChosenFromThePopup() {
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the dialog click run before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        SettingData.setAppLockUnlockPattern(app, "1478");
        activity = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        // The more button opens a popup; menu2 in it opens a second popup, and menu1 in that one
        // must store pref_app_lock_time_turns_off as the lock time.
        activity.findViewById(R.id.app_lock_more).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.menu2).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu1).performClick();
        assertEquals("pref_app_lock_time_turns_off", SettingData.getAppLockTime(app));
    }
}
