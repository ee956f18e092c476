/*
 * Exercises dialogs the launcher raises when an item is tapped. Desktop shortcuts are written
 * straight into the favorites provider before the launcher is built. handlesCalls registers an
 * installed activity as a tel: dial handler in the shadow package manager, which sets how many
 * apps can open the Call shortcut. With handlers in two apps, a chooser lists them and remembers
 * the pick for later taps. With both handlers in one app, the tap launches that app at once. For a
 * suggested game in all apps, the store dialog's negative button counts a postponement and its
 * positive button opens the store page.
 */
package com.gs8.launcher;

import static com.gs8.launcher.LauncherTestUtil.desktopIcon;
import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.offerSuggestedGame;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gs8.launcher.setting.SettingsProvider;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.theme.IconConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher's dialogs: the app chooser for a URI shortcut and the store dialog of a suggested app. */
@RunWith(RobolectricTestRunner.class)
public class LauncherDialogsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds an ACTION_DIAL filter with the default category and the tel scheme, matching the
     * intent the Call shortcut carries, so the package manager reports cn as able to handle it.
     */
    private void handlesCalls(ComponentName cn) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    @Test
    public void uriShortcutOpensInTheAppChosenForIt() throws Exception {
        handlesCalls(installApp("com.example.dialer", "Dialer"));
        handlesCalls(installApp("com.example.phone", "Phone"));
        // Mail has no dial filter, so it must not appear in the chooser.
        installApp("com.example.mail", "Mail");
        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123"));
        ContentValues values = new ContentValues();
        values.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_APPLICATION);
        values.put("container", LauncherSettings.Favorites.CONTAINER_DESKTOP);
        values.put("title", "Call");
        // The intent is stored in URI form; that same string is later the key under which
        // IconConfig records the chosen component.
        values.put("intent", call.toUri(0));
        app.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        SettingData.setIsFirstRunWelcome(app);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();

        desktopIcon(launcher, "Call").performClick();
        // With two handling apps and no remembered choice, the tap starts nothing and opens the
        // chooser.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = chooser.getListView();
        // The chooser has two rows, one per dial handler; row 1 holds Phone, so clicking item 1
        // picks it.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Phone", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.text)).getText().toString());
        shadowOf(chooser).clickOnItem(1);
        // The pick is stored as the flattened component of Phone's Main activity, keyed by the
        // shortcut's URI string.
        assertEquals("com.example.phone/com.example.phone.Main", IconConfig.getUriComponent(app, call.toUri(0)));

        desktopIcon(launcher, "Call").performClick();
        // The second tap uses the stored choice: the intent is pinned to the phone package and
        // keeps its tel data.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.phone", started.getPackage());
        assertEquals(Uri.parse("tel:123"), started.getData());
    }

    @Test
    public void uriShortcutThatOneAppTakesOpensInIt() throws Exception {
        handlesCalls(installApp("com.example.phone", "Phone"));
        ComponentName keypad = new ComponentName("com.example.phone", "com.example.phone.Keypad");
        // Keypad is a second activity in the same package, so both handlers belong to one app and
        // the tap goes straight to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(keypad);
        handlesCalls(keypad);
        ContentValues values = new ContentValues();
        values.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_APPLICATION);
        values.put("container", LauncherSettings.Favorites.CONTAINER_DESKTOP);
        values.put("title", "Call");
        values.put("intent", new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123")).toUri(0));
        app.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        SettingData.setIsFirstRunWelcome(app);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();

        desktopIcon(launcher, "Call").performClick();
        assertEquals("com.example.phone", shadowOf(launcher).getNextStartedActivity().getPackage());
    }

    @Test
    public void suggestedAppAsksBeforeItsStorePageOpens() throws Exception {
        installApp("com.example.mail", "Mail");
        SettingsProvider.putBoolean(app, "pref_enable_recent_apps_section", true);
        offerSuggestedGame();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        launcher.findViewById(R.id.all_apps_button).performClick();
        waitForModel();
        GridView grid = (GridView) launcher.findViewById(R.id.apps_view);
        // laterCount is static, so the check compares against its value just before the tap rather
        // than a fixed number.
        int later = Launcher.laterCount;

        // Position 0 of the all-apps grid is expected to be the suggested game; clicking the view
        // the adapter builds raises its store dialog.
        grid.getAdapter().getView(0, null, grid).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForModel();
        assertEquals(later + 1, Launcher.laterCount);
        // Declining only raises the count by one and starts nothing.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        grid.getAdapter().getView(0, null, grid).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForModel();
        // Accepting starts an intent whose data is the market details URI for the game's package.
        assertEquals(Uri.parse("market://details?id=com.example.game"), shadowOf(launcher).getNextStartedActivity().getData());
    }
}
