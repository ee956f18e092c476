/*
 * Runs the first-run guide after the welcome is marked done; each cling shows as the top child of
 * the activity's content view. Tapping the first cling clears the hold-background flag and leaves
 * the launcher holding the desktop's settings icon as its settings view. Tapping the second cling
 * leaves none showing and raises a storage notice, whose positive button leads to a permission
 * request. A launcher built later on the same stored settings shows no cling.
 */
package com.gs8.launcher;

import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.gs8.launcher.desktopguide.Cling;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** After the welcome, the clings point at the home screen's background and at the settings icon. */
@RunWith(RobolectricTestRunner.class)
public class LauncherClingTest {
    /**
     * Returns the last child of the content view only when it is a visible Cling, so the null
     * checks below mean no cling is on screen.
     */
    private static View topCling(Launcher launcher) {
        ViewGroup content = launcher.findViewById(android.R.id.content);
        View top = content.getChildAt(content.getChildCount() - 1);
        return top instanceof Cling && top.getVisibility() == View.VISIBLE ? top : null;
    }

    @Test
    public void holdBackgroundThenSettingsClingThenStorageNotice() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        View settings = LauncherTestUtil.desktopIcon(launcher, "Launcher settings");
        // The settings icon still works as a plain shortcut while the guide is up and starts
        // SettingsActivity.
        settings.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        topCling(launcher).performClick();
        assertFalse(SettingData.getIsFirstRunShowHoldBackgroundCling(launcher));
        // Identity comparison: the launcher's settings view must be the very view found on the
        // desktop, not an equal copy.
        assertTrue(launcher.mSettingView == settings);
        topCling(launcher).performClick();
        assertEquals(null, topCling(launcher));
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForModel();
        // The notice's positive button ends in a permission request with request code 1.
        assertEquals(1, shadowOf(launcher).getLastRequestedPermission().requestCode);

        // The flags are already stored, so a fresh launcher does not repeat the guide.
        Launcher later = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        assertEquals(null, topCling(later));
    }
}
