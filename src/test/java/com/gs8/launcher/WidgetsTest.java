/*
 * Exercises adding app widgets to the desktop. installWidget registers one "Clock" provider with
 * the shadow AppWidgetManager and allows binding. pickFirstWidget opens the widget list from a
 * workspace long-press and taps its first entry. widgetView and storedWidgets read the result back
 * from the view tree and from the favorites provider. The tests cover a provider that appears
 * while the launcher runs, survival across a second launcher instance, a configure activity whose
 * cancel or success decides whether the widget is added, and the long-press frame with its remove
 * button. Each test calls installWidget before the list is opened, so that "Clock" is the first
 * entry.
 */
package com.gs8.launcher;

import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.gs8.launcher.LauncherSettings.Favorites;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A non-null configure component is expected to make the launcher start that activity for a
     * result before it adds the widget; null lets the pick add the widget directly.
     */
    private AppWidgetProviderInfo installWidget(ComponentName configure) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        info.configure = configure;
        info.minWidth = 10;
        info.minHeight = 10;
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = "com.example.clock";
        info.providerInfo.name = info.provider.getClassName();
        // This label is the "Clock" text that pickFirstWidget expects as the list's first entry.
        info.providerInfo.nonLocalizedLabel = "Clock";
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = "com.example.clock";
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
        // Makes the shadow manager's bindAppWidgetIdIfAllowed succeed, so the pick can bind an id
        // without a permission request.
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        return info;
    }

    /**
     * Unlike LauncherTestUtil.desktopIcon, this checks each child's type, so it works on pages
     * where icons and widgets sit together; it returns the first widget found or null.
     */
    private static AppWidgetHostView widgetView(Launcher launcher) {
        for (ShortcutAndWidgetContainer container : launcher.mWorkspace.getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof AppWidgetHostView) {
                    return (AppWidgetHostView) container.getChildAt(i);
                }
            }
        }
        return null;
    }

    private int storedWidgets() {
        // Counts the favorites rows whose itemType is 4; the tests use this count as the number of
        // stored widgets, that is, what a restart would reload.
        try (Cursor c = app.getContentResolver().query(Favorites.CONTENT_URI, null, "itemType = ?", new String[] {"4"}, null)) {
            return c.getCount();
        }
    }

    private static void pickFirstWidget(Launcher launcher) {
        // The long-press on workspace page 0 has to come before the widget button click; the list
        // is then checked to be visible, with "Clock" first, before item 0 is tapped.
        launcher.mWorkspace.getChildAt(0).performLongClick();
        launcher.findViewById(R.id.widget_button).performClick();
        ListView list = (ListView) launcher.findViewById(R.id.widgets_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Clock", list.getAdapter().getItem(0).toString());
        shadowOf(list).performItemClick(0);
        // The widget is added through the model asynchronously, so callers only see it after this
        // wait.
        waitForModel();
    }

    @Test
    public void aWidgetInstalledWhileTheLauncherRunsIsListed() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        installWidget(null);
        // The provider was installed after the launcher loaded, so this broadcast is what lets the
        // running launcher list it.
        LauncherTestUtil.sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.clock");
        pickFirstWidget(launcher);
        assertNotNull(widgetView(launcher));
    }

    @Test
    public void pickedWidgetGoesOnTheDesktopAndComesBackAfterARestart() {
        installWidget(null);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        pickFirstWidget(launcher);

        assertNotNull(widgetView(launcher));
        // A successful add closes the list, whereas a cancelled configuration leaves it open, as
        // the third test checks.
        assertEquals(View.GONE, launcher.findViewById(R.id.widgets_view).getVisibility());
        assertEquals(1, storedWidgets());

        // A second Launcher in the same Robolectric environment reads the same favorites database,
        // so the widget must come back from the stored row; its provider is read from the host
        // view's LauncherAppWidgetInfo tag.
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        assertEquals(new ComponentName("com.example.clock", "com.example.clock.Widget"),
                ((LauncherAppWidgetInfo) widgetView(restarted).getTag()).providerName);
    }

    @Test
    public void configuredWidgetIsAddedOnlyWhenItsConfigurationSucceeds() {
        installWidget(new ComponentName("com.example.clock", "com.example.clock.Configure"));
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        waitForModel();
        Launcher launcher = controller.get();

        pickFirstWidget(launcher);
        // The configure intent is captured from startActivityForResult; receiveResult then hands a
        // result back to the launcher, as if that activity had finished.
        ShadowActivity.IntentForResult configure = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.intent.getAction());
        shadowOf(launcher).receiveResult(configure.intent, Activity.RESULT_CANCELED, new Intent());
        waitForModel();
        // After a cancel there is no widget, and the list stays visible, so the test can pick
        // again straight from it.
        assertNull(widgetView(launcher));
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.widgets_view).getVisibility());

        shadowOf((ListView) launcher.findViewById(R.id.widgets_view)).performItemClick(0);
        configure = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(configure.intent, Activity.RESULT_OK, new Intent());
        waitForModel();
        assertNotNull(widgetView(launcher));
        // Once the configured widget is in place, the first page must no longer report a pending
        // drop.
        assertFalse(((CellLayout) launcher.mWorkspace.getPageAt(0)).isDropPending());
    }

    @Test
    public void longPressedWidgetIsRemovedFromItsFrameAndScreenOffClearsTheFrame() {
        installWidget(null);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        pickFirstWidget(launcher);
        // The count is taken before the long-press so the frame can be found by index: it is the
        // child at position childrenWithoutFrame.
        int childrenWithoutFrame = launcher.mDragLayer.getChildCount();

        widgetView(launcher).performLongClick();
        assertEquals(childrenWithoutFrame + 1, launcher.mDragLayer.getChildCount());
        // The screen-off broadcast must take the frame away, bringing the drag layer back to its
        // baseline count.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitForModel();
        assertEquals(childrenWithoutFrame, launcher.mDragLayer.getChildCount());

        widgetView(launcher).performLongClick();
        // The frame is the view added after the baseline children; its first child is the button
        // that removes the widget, and the stored row must go with it.
        android.view.ViewGroup frame = (android.view.ViewGroup) launcher.mDragLayer.getChildAt(childrenWithoutFrame);
        ((Button) frame.getChildAt(0)).performClick();
        waitForModel();
        assertNull(widgetView(launcher));
        assertEquals(0, storedWidgets());
    }
}
