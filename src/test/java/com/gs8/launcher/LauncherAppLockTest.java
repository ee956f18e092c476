/*
 * Checks the app lock end to end on a Robolectric launcher. A Mail app is installed, an unlock
 * pattern and the locked-app list are stored, and the lock is set to arm when the screen turns
 * off. The first tap launches Mail directly. After a screen-off broadcast, the same tap starts the
 * unlock activity, and drawing the stored pattern there starts Mail and clears the need-lock flag.
 * Switching the lock time to exit-app then makes a pause and resume arm the lock again.
 */
package com.gs8.launcher;

import static com.gs8.launcher.LauncherTestUtil.desktopIcon;
import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static com.gs8.launcher.locker.PatternDrawing.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.gs8.launcher.locker.LockPatternView;
import com.gs8.launcher.locker.UnlockPatternActivity;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherAppLockTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void lockedAppAsksForItsPatternOnceTheLockIsArmed() {
        ComponentName mail = installApp("com.example.mail", "Mail");
        SettingData.setAppLockUnlockPattern(app, "1478");
        // Selected apps are stored as flattened component names, each followed by a semicolon, so
        // a single locked app is one name plus ";".
        SettingData.setSelectedApps(app, mail.flattenToString() + ";");
        SettingData.setAppLockTime(app, "pref_app_lock_time_turns_off");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        waitForModel();
        Launcher launcher = controller.get();

        desktopIcon(launcher, "Mail").performClick();
        // No screen-off has happened yet, so the lock is not armed and the tap starts Mail itself.
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitForModel();
        desktopIcon(launcher, "Mail").performClick();
        Intent unlock = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UnlockPatternActivity.class.getName(), unlock.getComponent().getClassName());
        // The screen-off broadcast armed the lock, so the tap routes through the unlock activity
        // and carries the request code the launcher expects back.
        assertEquals(1103, unlock.getIntExtra("extra_requestcode_tag", 0));

        // The unlock activity is built from the very intent the launcher started, so it sees the
        // same extras. Drawing dots 1, 4, 7, 8 matches the stored "1478", and the activity goes on
        // to start Mail.
        UnlockPatternActivity activity = Robolectric.buildActivity(UnlockPatternActivity.class, unlock).setup().get();
        draw((LockPatternView) activity.findViewById(R.id.unlockPattern), 1, 4, 7, 8);
        assertEquals(mail, shadowOf(activity).getNextStartedActivity().getComponent());
        assertFalse(SettingData.getAppNeedLock(app));

        SettingData.setAppLockTime(app, "pref_app_lock_time_exit_app");
        // In exit-app mode, leaving and returning to the launcher arms the lock again, so the next
        // tap asks for the pattern.
        controller.pause().resume();
        desktopIcon(launcher, "Mail").performClick();
        assertEquals(UnlockPatternActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
