/*
 * Checks the theme page. The icon theme and icon pack rows open the theme store on the MINE tab
 * and on child tab 1. Picking shape item 2 stores the com.oro.launcher.o.round package and its
 * label. A launcher is then built with one app whose icon is a bundled drawable, and the shaped
 * desktop icon is checked pixel by pixel.
 */
package com.gs8.launcher.setting.fragment;

import static com.gs8.launcher.LauncherTestUtil.desktopIcon;
import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static com.gs8.launcher.setting.SettingsActivityTest.click;
import static com.gs8.launcher.setting.SettingsActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceFragment;

import com.gs8.launcher.Launcher;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.theme.IconConfig;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Native graphics give real bitmap pixels, which the alpha checks at the corner and the centre at
 * the end depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePreFragmentTest {
    @Test
    public void themeRowsOpenTheStoreAndTheShapeShowsOnTheIcons() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(page(settings), "pref_theme_page");
        // Flushed so page returns the theme page.
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment theme = page(settings);

        click(theme, "pref_icon_theme");
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("MINE", store.getStringExtra("EXTRA_TAB_STRING"));
        click(theme, "pref_icon_packs");
        // The icon packs row opens the same store with 1 as the child tab extra; getIntExtra would
        // give the default 0 if the extra were not set.
        assertEquals(1, shadowOf(settings).getNextStartedActivity().getIntExtra("EXTRA_TAB_CHILD_STRING", 0));

        click(theme, "pref_override_icon_shape");
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.oro.launcher.o.round", IconConfig.getThemePackage(settings));
        assertEquals("round", IconConfig.getIconThemeLabel(settings));

        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication());
        // installApp returns the component that is registered again here with a bundled drawable
        // as its icon, so the desktop has an icon to shape.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                installApp(RuntimeEnvironment.getApplication().getPackageName(), "Mail")).icon = com.welrovan.s8.galaxys.launcher.R.drawable.edit_info_logo;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        Bitmap icon = ((BitmapDrawable) desktopIcon(launcher, "Mail").getCompoundDrawables()[1]).getBitmap();
        // The top compound drawable is the icon. A clear corner with a visible centre shows that
        // the round shape cut the corners away.
        assertEquals(0, Color.alpha(icon.getPixel(0, 0)));
        assertTrue(Color.alpha(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2)) > 0);
    }
}
