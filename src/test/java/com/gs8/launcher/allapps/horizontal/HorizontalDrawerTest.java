/*
 * Checks the paged "horizontal" all-apps drawer. setUp installs five apps and calls
 * SettingData.setIsFirstRunWelcome. It then selects the horizontal style with a 2-by-2 grid in
 * SettingsProvider, starts the launcher and opens the drawer with the all-apps button, so every
 * test begins with that drawer open. The tests cover paging by swipe, focus and touch handling of
 * the pane together with switching to the vertical style, the chosen colours, and the landscape
 * indicator margin.
 */
package com.gs8.launcher.allapps.horizontal;

import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gs8.launcher.Launcher;
import com.gs8.launcher.pageindicators.PageIndicatorDots;
import com.gs8.launcher.setting.SettingsProvider;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HorizontalDrawerTest {
    private Launcher launcher;

    @Before
    public void setUp() {
        for (int i = 0; i < 5; i++) {
            installApp("com.example.app" + i, "App " + i);
        }
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication());
        SettingsProvider.putString(RuntimeEnvironment.getApplication(), "ui_drawer_style", "horizontal");
        SettingsProvider.putInt(RuntimeEnvironment.getApplication(), "pref_drawer_grid_row_size", 2);
        SettingsProvider.putInt(RuntimeEnvironment.getApplication(), "pref_drawer_grid_cloumn_size", 2);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        // The drawer opens on this click; the second wait lets any work posted by the click finish
        // before the pane is inspected.
        launcher.findViewById(R.id.all_apps_button).performClick();
        waitForModel();
    }

    /**
     * Both the down time and the event time are now, and metaState is 0; each call builds a
     * single-pointer event and sends it through the view's normal dispatch, so interception by
     * parents still applies.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void appsStandOnPagesOfTheDrawerGridAndASwipeTurnsThePage() {
        AppsCustomizePagedView pane = (AppsCustomizePagedView) launcher.findViewById(R.id.apps_customize_pane_content);
        PageIndicatorDots dots = (PageIndicatorDots) launcher.findViewById(R.id.apps_customize_page_indicator);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.apps_customize_pane).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.apps_view).getVisibility());
        // Five apps on a 2-by-2 grid, four cells per page, need ceil(5/4) = 2 pages, with 4 icons
        // on page 0 and 1 on page 1.
        assertEquals(2, pane.getPageCount());
        assertEquals(4, ((AppsCustomizeCellLayout) pane.getPageAt(0)).getShortcutsAndWidgets().getChildCount());

        float y = pane.getHeight() / 2f;
        // A right-to-left drag from 90% to 10% of the width should advance one page; the two MOVE
        // steps make the gesture a drag rather than a tap.
        touch(pane, MotionEvent.ACTION_DOWN, pane.getWidth() * 0.9f, y);
        touch(pane, MotionEvent.ACTION_MOVE, pane.getWidth() * 0.5f, y);
        touch(pane, MotionEvent.ACTION_MOVE, pane.getWidth() * 0.1f, y);
        touch(pane, MotionEvent.ACTION_UP, pane.getWidth() * 0.1f, y);
        assertEquals(1, pane.getCurrentPage());
        // The dots indicator must follow the pager, so both report page 1.
        assertEquals(1, dots.getActiveMarker());
    }

    @Test
    public void hiddenPaneBlocksFocusAndTouchesOnThePaneAreConsumed() {
        AppsCustomizeLayout layout = (AppsCustomizeLayout) launcher.findViewById(R.id.apps_customize_pane);
        View pane = layout.findViewById(R.id.apps_customize_pane_content);
        long now = SystemClock.uptimeMillis();
        // A down one pixel above the pane's bottom edge falls inside the pane, and onTouchEvent
        // must return true, meaning the layout consumes it.
        assertTrue(layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, pane.getBottom() - 1, 0)));

        launcher.onBackPressed();
        // With the drawer closed by back, the pane must block focus from reaching its hidden
        // descendants.
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, layout.getDescendantFocusability());

        // The style is changed while the launcher runs, and the next all-apps click must honour it
        // by showing the vertical apps_view and hiding the paged pane.
        SettingsProvider.putString(launcher, "ui_drawer_style", "vertical");
        launcher.findViewById(R.id.all_apps_button).performClick();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.apps_view).getVisibility());
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void drawerTakesTheChosenColoursOverTheWallpaperAlone() {
        // The "Light" style decides the background through getDrawerBgColor, and ui_drawer_color
        // decides the icon text colour; the drawer is closed and reopened so both settings are
        // applied.
        SettingData.setDrawerBgColorStyle(launcher, "Light");
        SettingsProvider.putInt(launcher, "ui_drawer_color", Color.BLACK);
        launcher.onBackPressed();
        launcher.findViewById(R.id.all_apps_button).performClick();
        AppsCustomizeLayout layout = (AppsCustomizeLayout) launcher.findViewById(R.id.apps_customize_pane);
        AppsCustomizeCellLayout page = (AppsCustomizeCellLayout) ((AppsCustomizePagedView) layout.findViewById(R.id.apps_customize_pane_content)).getPageAt(0);
        // The desktop is the workspace's parent view; it stays hidden while the drawer is open and
        // is shown again on back.
        View desktop = (View) launcher.findViewById(R.id.workspace).getParent();
        assertEquals(SettingData.getDrawerBgColor(launcher), ((ColorDrawable) layout.getBackground()).getColor());
        assertEquals(Color.BLACK, ((TextView) page.getShortcutsAndWidgets().getChildAt(0)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, desktop.getVisibility());

        launcher.onBackPressed();
        assertEquals(View.VISIBLE, desktop.getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeIndicatorSitsLower() {
        View dots = launcher.findViewById(R.id.apps_customize_page_indicator);
        // The expected bottom margin is minus 2dp rounded to pixels; for example, density 1.0
        // gives -2 and density 1.5 gives -3.
        assertEquals(-Math.round(2 * launcher.getResources().getDisplayMetrics().density),
                ((ViewGroup.MarginLayoutParams) dots.getLayoutParams()).bottomMargin);
    }
}
