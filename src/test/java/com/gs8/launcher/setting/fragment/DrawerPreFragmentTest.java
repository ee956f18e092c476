/*
 * Walks the drawer settings page and checks each row against the values the rest of the launcher
 * reads. It covers the background style list with its custom colour sliders, and the portrait grid
 * pickers with the icon and label sizes the device profile derives from them. It also covers the
 * recent apps switch, which needs a subscription. One test runs every step in order, so each later
 * step sees the settings stored by the earlier ones.
 */
package com.gs8.launcher.setting.fragment;

import static com.gs8.launcher.setting.SettingsActivityTest.click;
import static com.gs8.launcher.setting.SettingsActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.LinearLayout;

import com.gs8.ad.billing.PrimeActivity;
import com.gs8.launcher.AppInfo;
import com.gs8.launcher.BubbleTextView;
import com.gs8.launcher.DeviceProfile;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.setting.SettingsProvider;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerPreFragmentTest {
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void drawerRowsStoreWhatTheReadersSee() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(page(settings), "pref_drawer_page");
        // Flushes the fragment change the row started, so page returns the drawer page rather than
        // the root page.
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment drawer = page(settings);
        assertEquals(settings.getString(R.string.drawer_settings), settings.getTitle().toString());

        click(drawer, "pref_drawer_bg_color_style");
        // Item 0 stores the style "Light" and also writes the dark text colour under
        // ui_drawer_color.
        shadowOf(latestDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Light", SettingData.getDrawerBgColorStyle(settings));
        assertEquals(settings.getResources().getColor(R.color.allapps_icon_text_dark_color),
                SettingsProvider.getIntCustomDefault(settings, "ui_drawer_color", 0));

        click(drawer, "pref_drawer_bg_color_style");
        // Item 4 opens a second dialog whose view holds the sliders. Only the slider at child 1 is
        // moved, to 255, and OK must then save exactly 0xFFFF0000.
        shadowOf(latestDialog()).clickOnItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout sliders = (LinearLayout) shadowOf(latestDialog()).getView();
        ((SeekBar) sliders.getChildAt(1)).setProgress(255);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFFF0000, SettingData.getDrawerCustomBgColor(settings));

        // 7 columns hold the drawer's Normal icons (cells narrower than 48 dp but wider than 0.9 of it).
        int drawnIconSize = LauncherAppState.getIDP(settings).getDeviceProfile(settings).allAppsIconSizePx;
        // picker1 sets rows and picker2 sets columns. They are stored under the two grid keys and
        // shown as rows x columns in the summary, and at 7 columns the drawn icon size must not
        // change.
        click(drawer, "ui_drawer_portrait_grid");
        AlertDialog grid = latestDialog();
        ((NumberPicker) grid.findViewById(R.id.picker1)).setValue(6);
        ((NumberPicker) grid.findViewById(R.id.picker2)).setValue(7);
        grid.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, SettingsProvider.getIntCustomDefault(settings, "pref_drawer_grid_row_size", 5));
        assertEquals(7, SettingsProvider.getIntCustomDefault(settings, "pref_drawer_grid_cloumn_size", 4));
        assertEquals("6 x 7", drawer.findPreference("ui_drawer_portrait_grid").getSummary().toString());
        assertEquals(drawnIconSize, LauncherAppState.getIDP(settings).getDeviceProfile(settings).allAppsIconSizePx);

        // With desktop icons scaled to 0.8, a 12 x 12 grid must shrink the drawer icon to at most
        // the width of one 12-column cell of the available width.
        SettingsProvider.putFloat(settings, "ui_desktop_icon_scale", 0.8f);
        click(drawer, "ui_drawer_portrait_grid");
        grid = latestDialog();
        ((NumberPicker) grid.findViewById(R.id.picker1)).setValue(12);
        ((NumberPicker) grid.findViewById(R.id.picker2)).setValue(12);
        grid.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceProfile profile = LauncherAppState.getIDP(settings).getDeviceProfile(settings);
        assertTrue(profile.allAppsIconSizePx <= profile.calculateCellWidth(profile.availableWidthPx, 12));
        BubbleTextView label = new BubbleTextView(settings);
        float fullTextSize = label.getTextSize();
        label.applyFromApplicationInfo(new AppInfo());
        // Label text scales by allAppsIconSizePx / iconSizePx. For example, a 20 px default with
        // sizes of 30 and 60 must become 10 px, within 0.1.
        assertEquals(fullTextSize * profile.allAppsIconSizePx / profile.iconSizePx, label.getTextSize(), 0.1f);

        click(drawer, "pref_enable_recent_apps_section");
        // Unsubscribed, the switch opens PrimeActivity and the stored value stays false. After
        // setSubscribed, the same click stores true.
        assertEquals(PrimeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, SettingsProvider.getBooleanCustomDefault(settings, "pref_enable_recent_apps_section", false));

        com.gs8.ad.billing.SubscriptionStatus.setSubscribed(settings, true);
        click(drawer, "pref_enable_recent_apps_section");
        assertEquals(true, SettingsProvider.getBooleanCustomDefault(settings, "pref_enable_recent_apps_section", false));
    }
}
