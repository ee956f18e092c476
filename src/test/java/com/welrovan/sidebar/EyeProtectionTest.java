/*
 * Robolectric tests for the eye-protection feature. EyeProtectionActivity's switch, intensity seek
 * bar and start-time picker write their values through EyeSettings. Whether the overlay is up is
 * judged by counting windows in the shadow window manager before and after each step. Overlay
 * permission is set at the start of each test with ShadowSettings. Other tests check that the
 * launcher adds the overlay window again on ACTION_USER_PRESENT, and that
 * OverlayView.refreshSchedule takes down a shown overlay when the current hour lies outside the
 * configured hours.
 */
package com.welrovan.sidebar;

import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gs8.launcher.Launcher;
import com.welrovan.sidebar.utils.EyeSettings;
import com.welrovan.sidebar.view.OverlayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class EyeProtectionTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Each test is a new process, with no overlay made yet. */
    @Before
    public void setUp() {
        // Clearing the static field means OverlayView.getInstance, in the last test, builds its
        // overlay for this test's application instead of reusing a value left by an earlier test
        // in the same JVM.
        OverlayView.instance = null;
    }

    /**
     * Counts the views attached through the shadowed window manager. Tests compare this against a
     * count taken earlier, because other windows may already be attached, so only the change made
     * by the step under test matters.
     */
    private int overlayWindows() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().size();
    }

    @Test
    public void protectionTimingAndIntensityAreStoredAndTheOverlayShows() {
        ShadowSettings.setCanDrawOverlays(true);
        // Seeds the stored color before the activity is built, so the getAlpha check below
        // confirms that EyeSettings reads this preference key.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_eye_protection_color", 128).commit();
        EyeProtectionActivity activity = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        assertEquals(128, EyeSettings.getAlpha(app));
        int windowsBefore = overlayWindows();
        // A positive height shows that setup() has already laid the screen out.
        assertTrue(activity.findViewById(R.id.intensity_seekbar).getHeight() > 0);
        assertTrue(((TextView) activity.findViewById(R.id.timing_switch).findViewById(R.id.K)).length() > 0);

        activity.findViewById(R.id.protection_switch).findViewById(R.id.C).performClick();
        assertTrue(EyeSettings.isEnabled(app));
        // With overlay permission granted, one click is expected both to store the enabled flag
        // and to attach exactly one new window.
        assertEquals(windowsBefore + 1, overlayWindows());

        SeekBar intensity = (SeekBar) activity.findViewById(R.id.intensity_seekbar);
        // The key event goes straight to the SeekBar's onKeyDown, so no focus is needed. The test
        // expects both the new progress and the alpha stored from it.
        intensity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(51, intensity.getProgress());
        assertEquals(130, EyeSettings.getAlpha(app));

        activity.findViewById(R.id.start_time).findViewById(R.id.C).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 30);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's positive button before the
        // stored time is read. The time comes back as an HH:mm string, so 21 and 30 read as 21:30.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("21:30", EyeSettings.getStartTime(app));
    }

    @Test
    public void withoutLeaveToDrawOverAppsTheSwitchStaysOffAndAsks() {
        ShadowSettings.setCanDrawOverlays(false);
        EyeProtectionActivity activity = Robolectric.buildActivity(EyeProtectionActivity.class).setup().get();
        activity.findViewById(R.id.protection_switch).findViewById(R.id.C).performClick();
        // Without overlay permission the click must leave the setting off. The next line only
        // checks that some dialog was shown, not which one.
        assertFalse(EyeSettings.isEnabled(app));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void launcherShowsTheOverlayAgainAfterUnlock() {
        ShadowSettings.setCanDrawOverlays(true);
        EyeSettings.setEnabled(app, true);
        Robolectric.buildActivity(Launcher.class).setup();
        // Draining model work after setup, and again after the broadcast, means the later count
        // reflects only the window added for the unlock broadcast.
        waitForModel();
        int windowsBefore = overlayWindows();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        waitForModel();
        assertEquals(windowsBefore + 1, overlayWindows());
    }

    @Test
    public void anOverlayKeptUpOutsideItsHoursGoesAtTheNextCheck() {
        ShadowSettings.setCanDrawOverlays(true);
        EyeSettings.setEnabled(app, true);
        OverlayView overlay = OverlayView.getInstance(app);
        overlay.show();
        int shown = overlayWindows();
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        // Turns timing on by writing its preference key directly.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_protection_timing", true).commit();
        // Start and end are set two and three hours ahead, wrapping past midnight with % 24, so
        // the current hour always falls outside the window. For example, at hour 23 the window
        // becomes 1:00 to 2:00.
        EyeSettings.setStartTime(app, (hour + 2) % 24, 0);
        EyeSettings.setEndTime(app, (hour + 3) % 24, 0);
        // The overlay is marked active before checking. The first refreshSchedule is expected to
        // leave the window in place and only the second to remove it.
        overlay.active = true;
        overlay.refreshSchedule();
        assertEquals(shown, overlayWindows());
        overlay.refreshSchedule();
        assertEquals(shown - 1, overlayWindows());
    }
}
