/*
 * Drives the launcher model through package broadcasts, restarts and lifecycle changes. Each test
 * checks what the desktop and all-apps views show and, where it matters, what the favorites
 * provider stores. Items are written straight into the provider before the launcher is built, and
 * storedItemsOf counts stored rows, so view state and database state are checked together. Other
 * tests cover icon sizes from the scale settings, callbacks held while paused, shortcuts whose app
 * is missing or returns, the hide-notification-bar preference, and the overview and all-apps
 * panels closing on back or a home intent.
 */
package com.gs8.launcher;

import static com.gs8.launcher.LauncherTestUtil.allAppsTitles;
import static com.gs8.launcher.LauncherTestUtil.desktopIcon;
import static com.gs8.launcher.LauncherTestUtil.desktopTitles;
import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.sendPackageBroadcast;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;

import com.gs8.launcher.LauncherSettings.Favorites;
import com.gs8.launcher.setting.SettingsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    /**
     * Counts favorites rows whose stored intent URI contains the text anywhere. For example,
     * "com.example.notes" matches any intent naming that package, and "SettingsActivity" matches a
     * class name. Try-with-resources closes the cursor.
     */
    private static int storedItemsOf(String packageName) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Favorites.CONTENT_URI,
                null, "intent LIKE ?", new String[] {"%" + packageName + "%"}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void installedAppAppearsAndUninstalledAppGoes() {
        installApp("com.example.mail", "Mail");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();

        installApp("com.example.notes", "Notes");
        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        // No waitForModel call comes between the broadcast and these checks, so the update must be
        // visible once sendPackageBroadcast returns.
        assertTrue(desktopTitles(launcher).contains("Notes"));
        assertTrue(allAppsTitles(launcher).contains("Notes"));
        // A newly installed app gets exactly one stored row.
        assertEquals(1, storedItemsOf("com.example.notes"));

        // The package leaves the package manager before the broadcast, so the model finds it gone
        // when it reacts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.notes");
        sendPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");
        assertFalse(desktopTitles(launcher).contains("Notes"));
        assertFalse(allAppsTitles(launcher).contains("Notes"));
        assertEquals(0, storedItemsOf("com.example.notes"));
        // Only the removed package's items go; Mail stays.
        assertTrue(desktopTitles(launcher).contains("Mail"));
    }

    /**
     * Writes an application item in the desktop container, with its intent in URI form; screen and
     * cell are left unset.
     */
    private static void storeDesktopItem(String title, Intent intent) {
        ContentValues values = new ContentValues();
        values.put("itemType", Favorites.ITEM_TYPE_APPLICATION);
        values.put("container", Favorites.CONTAINER_DESKTOP);
        values.put("title", title);
        values.put("intent", intent.toUri(0));
        RuntimeEnvironment.getApplication().getContentResolver().insert(Favorites.CONTENT_URI, values);
    }

    @Test
    public void aUriShortcutLetsInstallsReachTheDesktop() {
        // This desktop item's intent names no component, only a mailto URI; a later install must
        // still reach the desktop.
        storeDesktopItem("Write", new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:me@example.com")));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();

        installApp("com.example.notes", "Notes");
        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        assertTrue(desktopTitles(launcher).contains("Notes"));
    }

    @Test
    public void theLaunchersOwnPackageChangeKeepsTheSettingsShortcut() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        // A change broadcast for the launcher's own package must neither drop nor duplicate the
        // settings shortcut: exactly one stored row names SettingsActivity.
        sendPackageBroadcast(Intent.ACTION_PACKAGE_CHANGED, launcher.getPackageName());
        assertNotNull(desktopIcon(launcher, "Launcher settings"));
        assertEquals(1, storedItemsOf("SettingsActivity"));
    }

    @Test
    public void titlesAreDrawnInsideTheirCells() {
        installApp("com.example.mail", "Mail");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();

        // Takes the first all-apps cell from the adapter and lays it out in a 200 by 200 box. The
        // right edge of its first text line must not pass 200.
        BubbleTextView cell = (BubbleTextView) launcher.mAppsView.getAdapter().getView(0, null, launcher.mAppsView);
        cell.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        cell.layout(0, 0, 200, 200);
        assertTrue(cell.getLayout().getLineRight(0) <= 200);
    }

    @Test
    public void settingsShortcutHasTheLauncherIconAfterARestart() {
        Robolectric.buildActivity(Launcher.class).setup();
        waitForModel();
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        // Index 1 of the compound drawables is the top drawable, where the icon sits; it must
        // still be set after a second start.
        assertNotNull(desktopIcon(restarted, "Launcher settings").getCompoundDrawables()[1]);
    }

    @Test
    public void aChangedLabelIsKeptAfterARestartAndAnEditedTitleStays() {
        Intent mail = new Intent(Intent.ACTION_MAIN).setComponent(installApp("com.example.mail", "Mail"));
        storeDesktopItem("Mail", mail);
        // Two rows for the same component: one carries the app's label, the other a user-edited
        // title.
        storeDesktopItem("My Mail", mail);
        Robolectric.buildActivity(Launcher.class).setup();
        waitForModel();
        // Installing the same package again under the label Post changes its label; the change
        // broadcast lets the model see it.
        installApp("com.example.mail", "Post");
        sendPackageBroadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.mail");

        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        // After a restart, the row that had the old label shows Post, while My Mail keeps its
        // edited title.
        assertTrue(desktopTitles(restarted).containsAll(java.util.Arrays.asList("Post", "My Mail")));
    }

    @Test
    public void aNewUsersIconsHaveTheGuidesNormalSize() {
        installApp("com.example.mail", "Mail");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        float dp48 = 48 * launcher.getResources().getDisplayMetrics().density;
        // With no scale stored, the icon is 0.9 of 48 dp. At density 1.0, 48 * 0.9 = 43.2, which
        // rounds to 43 pixels.
        assertEquals(Math.round(dp48 * 0.9f), desktopIcon(launcher, "Mail").getCompoundDrawables()[1].getBounds().width());
    }

    @Test
    public void desktopAndDrawerIconsTakeTheChosenSizes() {
        installApp("com.example.mail", "Mail");
        // Desktop and drawer scales are stored separately. At density 1.0 they give round(48 *
        // 0.5) = 24 and round(48 * 0.8) = round(38.4) = 38 pixels.
        SettingsProvider.putFloat(RuntimeEnvironment.getApplication(), "ui_desktop_icon_scale", 0.5f);
        SettingsProvider.putFloat(RuntimeEnvironment.getApplication(), "ui_drawer_icon_scale", 0.8f);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();

        float dp48 = 48 * launcher.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(dp48 * 0.5f), desktopIcon(launcher, "Mail").getCompoundDrawables()[1].getBounds().width());
        BubbleTextView cell = (BubbleTextView) launcher.mAppsView.getAdapter().getView(0, null, launcher.mAppsView);
        assertEquals(Math.round(dp48 * 0.8f), cell.getCompoundDrawables()[1].getBounds().width());
    }

    @Test
    public void callbacksWhilePausedRunOnResume() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        waitForModel();
        controller.pause();

        installApp("com.example.notes", "Notes");
        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        // While paused, the added app is not yet bound to all apps.
        assertFalse(allAppsTitles(controller.get()).contains("Notes"));

        controller.resume();
        // Resuming runs the held callbacks, so Notes appears in both views.
        assertTrue(desktopTitles(controller.get()).contains("Notes"));
        assertTrue(allAppsTitles(controller.get()).contains("Notes"));
    }

    @Test
    public void reinstalledAppRestoresItsMissingShortcut() {
        ContentValues values = new ContentValues();
        values.put("itemType", Favorites.ITEM_TYPE_APPLICATION);
        values.put("container", Favorites.CONTAINER_DESKTOP);
        values.put("screen", 0);
        values.put("cellX", 2);
        values.put("cellY", 3);
        values.put("title", "Old game");
        values.put("intent", new Intent(Intent.ACTION_MAIN).setClassName("com.example.game", "com.example.game.Main").toUri(0));
        RuntimeEnvironment.getApplication().getContentResolver().insert(Favorites.CONTENT_URI, values);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        // The game is not installed yet, so its loaded icon has no top drawable.
        assertNull(desktopIcon(launcher, "Old game").getCompoundDrawables()[1]);

        installApp("com.example.game", "Game");
        sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.game");

        // After the install, the old shortcut shows the app's label and stays a single stored row
        // rather than gaining a second.
        assertEquals("Game", ((BubbleTextView) desktopIcon(launcher, "Game")).getText().toString());
        assertEquals(1, storedItemsOf("com.example.game"));
    }

    @Test
    public void tapOnAShortcutWhoseAppIsGoneOffersRemoveAndSearch() {
        ContentValues values = new ContentValues();
        values.put("itemType", Favorites.ITEM_TYPE_APPLICATION);
        values.put("container", Favorites.CONTAINER_DESKTOP);
        values.put("screen", 0);
        values.put("title", "Gone");
        values.put("intent", new Intent(Intent.ACTION_MAIN).setClassName("com.example.gone", "com.example.gone.Main").toUri(0));
        RuntimeEnvironment.getApplication().getContentResolver().insert(Favorites.CONTENT_URI, values);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();

        // Tapping a shortcut whose app is missing opens a dialog. Its neutral button opens the
        // market search for the package; its positive button removes the shortcut and its stored
        // row.
        desktopIcon(launcher, "Gone").performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitForModel();
        assertEquals("market://details?id=com.example.gone",
                shadowOf(launcher).getNextStartedActivity().getData().toString());

        desktopIcon(launcher, "Gone").performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForModel();
        assertNull(desktopIcon(launcher, "Gone"));
        assertEquals(0, storedItemsOf("com.example.gone"));
    }

    @Test
    public void hideNotificationBarSettingHidesItOnResume() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_desktop_hide_notification_bar", true).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        // Masking with SYSTEM_UI_FLAG_FULLSCREEN isolates that one flag, so other visibility flags
        // cannot affect the check.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN,
                launcher.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void longPressShowsOverviewAndBackOrHomeReturnsToDesktop() {
        ContentValues values = new ContentValues();
        values.put("itemType", Favorites.ITEM_TYPE_APPLICATION);
        // No container is set, and the item sits on screen 1, giving the workspace a page to snap
        // to at the end of the test.
        values.put("screen", 1);
        values.put("title", "Far");
        values.put("intent", new Intent(Intent.ACTION_MAIN).setClassName("com.example.far", "com.example.far.Main").toUri(0));
        RuntimeEnvironment.getApplication().getContentResolver().insert(Favorites.CONTENT_URI, values);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        controller.windowFocusChanged(true);
        waitForModel();
        Launcher launcher = controller.get();

        // A long click on the first workspace page opens the overview panel, and back closes it.
        launcher.mWorkspace.getChildAt(0).performLongClick();
        waitForModel();
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.getVisibility());
        launcher.onBackPressed();
        assertEquals(View.GONE, launcher.mOverviewPanel.getVisibility());

        launcher.findViewById(com.welrovan.s8.galaxys.launcher.R.id.all_apps_button).performClick();
        assertEquals(View.VISIBLE, launcher.mAppsView.getVisibility());
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // A home intent sent through newIntent closes all apps. A second one, sent while on page
        // 1, returns the workspace to page 0.
        controller.newIntent(home);
        assertEquals(View.GONE, launcher.mAppsView.getVisibility());

        launcher.mWorkspace.snapToPage(1);
        controller.newIntent(home);
        waitForModel();
        assertEquals(0, launcher.mWorkspace.getCurrentPage());
    }
}
