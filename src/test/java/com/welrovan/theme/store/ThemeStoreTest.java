package com.welrovan.theme.store;

import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gs8.launcher.Launcher;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    @Test
    public void overviewWallpaperButtonOpensTheStoreOnItsWallpaperTab() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        launcher.findViewById(R.id.wallpaper_button).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), intent.getComponent().getClassName());
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, intent).setup().get();
        waitForModel();
        assertEquals("WALLPAPER", store.getTabHost().getCurrentTabTag());
        assertEquals(store.getString(R.string.t), store.toolbar.getTitle().toString());
    }
}
