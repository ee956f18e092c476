/*
 * Robolectric tests for the launcher sidebar. A rightward swipe on the workspace opens the sliding
 * menu, whose cards read values seeded through the shadowed ActivityManager and a sticky
 * ACTION_BATTERY_CHANGED broadcast, and a Home intent closes it again. A second test raises
 * available memory between loading the card and tapping it, then checks the freed amount in a
 * toast. Helpers seed memory, poll a text view for expected text, and build the swipe. Background
 * work is awaited through waitForModel and main-looper idling.
 */
package com.welrovan.sidebar;

import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gs8.launcher.Launcher;
import com.gs8.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void setAvailableMemory(long bytes) {
        // Only availMem is set; the other MemoryInfo fields keep their defaults.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private static void waitFor(TextView view, String part) throws InterruptedException {
        // Polls up to 200 times, sleeping 10 ms and draining model work on each pass. It gives up
        // after about two seconds without failing, so callers assert on the text themselves
        // afterwards.
        for (int i = 0; i < 200 && !view.getText().toString().contains(part); i++) {
            Thread.sleep(10);
            waitForModel();
        }
    }

    private static void swipeRight(View view) {
        // All four events share one down time and event time. x moves from 10 px through half the
        // width to 90% of it at mid-height, for example 10, 540 and 972 on a 1080 px view. A view
        // not yet laid out has zero width and height, so the swipe would not move.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, view.getWidth() * 0.9f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() * 0.9f, y, 0));
    }

    @Test
    public void swipeOpensTheSidebarWithItsCardsAndHomeClosesIt() throws Exception {
        setAvailableMemory(1L << 30);
        // A level of 45 on a scale of 100 is expected to read as 45% battery.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication());
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        controller.windowFocusChanged(true);
        waitForModel();
        Launcher launcher = controller.get();

        swipeRight(launcher.findViewById(com.welrovan.s8.galaxys.launcher.R.id.workspace));
        waitForModel();
        assertTrue(launcher.getSlidingMenu().isMenuShowing());
        TextView memory = (TextView) launcher.findViewById(R.id.bd);
        // The text of the view held in memory fills in after background work, so it is polled for
        // before the assertions.
        waitFor(memory, "in use");
        assertTrue(memory.getText().toString().endsWith("in use"));
        assertEquals("45% battery", ((TextView) launcher.findViewById(R.id.h)).getText().toString());
        // Both cards are expected to draw their text in the same color.
        assertEquals(memory.getCurrentTextColor(), ((TextView) launcher.findViewById(R.id.h)).getCurrentTextColor());

        // Delivering a MAIN/HOME intent to the running launcher, as the Home key does, must close
        // the open menu.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        waitForModel();
        assertFalse(launcher.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void tapOnTheMemoryCardCleansAndToastsWhatWasFreed() throws Exception {
        setAvailableMemory(1L << 30);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        launcher.getSlidingMenu().showMenu(false);
        TextView memory = (TextView) launcher.findViewById(R.id.bd);
        waitFor(memory, "in use");

        // Available memory rises from 1 GiB (1L << 30) to 2 GiB (2L << 30) before the tap. The
        // difference is 2^30 bytes, which the toast reports as 1024 MB.
        setAvailableMemory(2L << 30);
        launcher.findViewById(R.id.an).performClick();
        // Runs up to 500 rounds of a 5 ms real sleep plus 100 ms of simulated main-looper time, so
        // background work can finish and post its toast.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(5);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals("1024 MB freed", ShadowToast.getTextOfLatestToast());
    }
}
