/*
 * Checks through a Robolectric launcher that tapping desktop icons puts those apps at the head of
 * the app drawer, newest first. Launches are stored as one row per app in the favorite table of
 * sort_favorite.db and are read back after the manager singleton is cleared. Removing a package
 * deletes its row. Suggested offers sit at position 0 until a subscription is set. Each test
 * begins by clearing the singleton, installing Mail and Maps and turning the recent section on.
 */
package com.gs8.launcher.recent;

import static com.gs8.launcher.LauncherTestUtil.desktopIcon;
import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.offerSuggestedGame;
import static com.gs8.launcher.LauncherTestUtil.sendPackageBroadcast;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;

import com.gs8.ad.billing.SubscriptionStatus;
import com.gs8.launcher.AppInfo;
import com.gs8.launcher.Launcher;
import com.gs8.launcher.SuggestAppInfo;
import com.gs8.launcher.setting.SettingsProvider;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentAppsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A new process: the history is read again from its table. */
    private static void restartProcess() throws Exception {
        // Resets the static sInstance field by reflection. The null target is accepted because the
        // field is static, so the manager is no longer held there.
        Field instance = DrawerSortByFavoriteManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // Cleared first, so a manager left in the static field by an earlier test in the same JVM
        // does not carry its history into this one.
        restartProcess();
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        SettingsProvider.putBoolean(app, "pref_enable_recent_apps_section", true);
    }

    /**
     * Opens the drawer through the all-apps button and waits for the model. It then reads every
     * adapter item in display order as an AppInfo title. Each call reopens the drawer and reads it
     * again.
     */
    private static List<String> drawerTitles(Launcher launcher) {
        launcher.findViewById(R.id.all_apps_button).performClick();
        waitForModel();
        GridView grid = (GridView) launcher.findViewById(R.id.apps_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((AppInfo) grid.getAdapter().getItem(i)).title.toString());
        }
        return titles;
    }

    private long storedLaunches() {
        // Opens the launcher's file with flags 0 (read-write) and counts the rows of the favorite
        // table. The finally block closes the handle on every poll, even when the query throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("sort_favorite.db").getPath(), null, 0);
        try {
            return DatabaseUtils.queryNumEntries(db, "favorite");
        } finally {
            db.close();
        }
    }

    @Test
    public void launchedAppsComeFirstNewestFirstAndSurviveARestart() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        desktopIcon(launcher, "Mail").performClick();
        desktopIcon(launcher, "Maps").performClick();
        // Maps was tapped last, so it is at position 0 and Mail at position 1.
        assertEquals("Maps", drawerTitles(launcher).get(0));
        assertEquals("Mail", drawerTitles(launcher).get(1));

        desktopIcon(launcher, "Mail").performClick();
        desktopIcon(launcher, "Maps").performClick();
        // Polls up to 100 times, 20 ms apart, while the count is below 2. Four taps on two apps
        // must end as exactly 2 rows, one per app.
        for (int i = 0; i < 100 && storedLaunches() < 2; i++) {
            Thread.sleep(20);
            waitForModel();
        }
        assertEquals(2, storedLaunches());

        restartProcess();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        // The new launcher orders the drawer from what was stored, so Maps stays first.
        assertEquals("Maps", drawerTitles(launcher).get(0));

        sendPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.maps");
        // Polls the same way until removing Maps leaves a single row.
        for (int i = 0; i < 100 && storedLaunches() > 1; i++) {
            Thread.sleep(20);
            waitForModel();
        }
        assertEquals(1, storedLaunches());
    }

    @Test
    public void suggestedOffersFollowTheRecentAppsButNotForPrime() throws Exception {
        offerSuggestedGame();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();

        // Opened only to fill the grid. With no subscription, its first item is a SuggestAppInfo.
        drawerTitles(launcher);
        GridView grid = (GridView) launcher.findViewById(R.id.apps_view);
        assertTrue(grid.getAdapter().getItem(0) instanceof SuggestAppInfo);

        SubscriptionStatus.setSubscribed(app, true);
        // Closes the drawer so the next call reopens it under the subscribed state. The grid found
        // before is reused.
        launcher.onBackPressed();
        drawerTitles(launcher);
        assertTrue(!(grid.getAdapter().getItem(0) instanceof SuggestAppInfo));
    }
}
