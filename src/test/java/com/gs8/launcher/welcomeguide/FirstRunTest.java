/*
 * Follows the first start through the launcher and QuickSettingActivity with Robolectric. The
 * launcher hides the desktop behind the terms view, whose two links start pages chosen by an int
 * extra. The go button starts the guide for a result after a delay and clears the first-run flag,
 * and destroying the guide lets the desktop show. Other tests drive the guide pages with the left
 * and right buttons and check the stored icon theme, the preselected drawer style and the dialog
 * shown when the Launcher component is disabled.
 */
package com.gs8.launcher.welcomeguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.RadioButton;
import android.widget.TextView;
import android.content.pm.PackageManager;
import android.view.View;

import com.gs8.launcher.Launcher;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.theme.IconConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The first start shows the terms, whose go button opens the quick-setting guide; the guide stores
 * each tap, and leaving it shows the desktop again.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Test
    public void firstStartShowsTermsAndGoOpensTheGuideOnce() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The all-apps button is looked up from the workspace's root view. It exists but is not
        // shown while the terms are up.
        View desktop = launcher.findViewById(R.id.workspace).getRootView().findViewById(R.id.all_apps_button);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.terms_detail).getVisibility());
        assertFalse(desktop.isShown());
        TextView terms = launcher.findViewById(R.id.terms_detail);
        // The links are the ClickableSpans in the terms text, in text order. Each is clicked
        // directly: the first starts with extra 206 and the second with 205.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        links[0].onClick(terms);
        assertEquals(206, shadowOf(launcher).getNextStartedActivity().getIntExtra("switch_webview_select", 0));
        links[1].onClick(terms);
        assertEquals(205, shadowOf(launcher).getNextStartedActivity().getIntExtra("switch_webview_select", 0));

        launcher.findViewById(R.id.terms_go).performClick();
        // The guide starts after a delay, so the main looper is run one second ahead before the
        // intent is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent started = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(QuickSettingActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(SettingData.getIsFirstRunWelcome(launcher));

        Robolectric.buildActivity(QuickSettingActivity.class, started).setup().destroy();
        // After the guide is destroyed and the looper idled, the same desktop view is shown, and a
        // second launcher never inflates the terms view.
        ShadowLooper.idleMainLooper();
        assertTrue(desktop.isShown());
        Launcher later = Robolectric.buildActivity(Launcher.class).setup().get();
        assertNull(later.findViewById(R.id.terms_detail));
    }

    @Test
    public void guideStoresEachTapAndSkipReturns() {
        ActivityController<QuickSettingActivity> controller = Robolectric.buildActivity(QuickSettingActivity.class).setup();
        QuickSettingActivity guide = controller.get();
        // right_btn moves to the next page, and the idle lets the page change finish before its
        // select buttons are tapped.
        guide.findViewById(R.id.right_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Each select tap stores its icon theme package at once, and the last tap wins.
        guide.findViewById(R.id.right_select).performClick();
        assertEquals("com.oro.launcher.o.s8_no_unity", IconConfig.getThemePackage(guide));
        guide.findViewById(R.id.left_select).performClick();
        assertEquals("com.oro.launcher.o.s8", IconConfig.getThemePackage(guide));

        // Two left_btn taps finish the guide with RESULT_OK.
        guide.findViewById(R.id.left_btn).performClick();
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.left_btn).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
    }

    @Test
    public void drawerStylePageMarksTheDrawersDefaultStyle() {
        QuickSettingActivity guide = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        // Two page turns reach the page where rb_small starts out checked.
        for (int page = 0; page < 2; page++) {
            guide.findViewById(R.id.right_btn).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(((RadioButton) guide.findViewById(R.id.rb_small)).isChecked());
    }

    @Test
    public void applyOffersToMakeTheLauncherTheDefaultHome() {
        // The Launcher component is disabled before five page turns, and after them a dialog must
        // be showing.
        RuntimeEnvironment.getApplication().getPackageManager().setComponentEnabledSetting(
                new ComponentName(RuntimeEnvironment.getApplication(), Launcher.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        QuickSettingActivity guide = Robolectric.buildActivity(QuickSettingActivity.class).setup().get();
        for (int page = 0; page < 5; page++) {
            guide.findViewById(R.id.right_btn).performClick();
            ShadowLooper.idleMainLooper();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
