/*
 * Robolectric tests for tools reached from the sidebar. The cleaner test installs two apps, finds
 * the sidebar entry whose text equals cleaner_title, and follows the intent it starts into
 * CleanerActivity. It then checks the list order, the ACTION_DELETE request for a picked row, that
 * row's removal on ACTION_PACKAGE_REMOVED, and that LoadDataThread ends after the screen is
 * destroyed. The flashlight test registers camera 0 with the shadow CameraManager and checks that
 * the guide's OK button turns the torch on and finishes the activity.
 */
package com.welrovan.sidebar;

import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.widget.ListView;

import com.battery.model.AppItem;
import com.gs8.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class SidebarToolsTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cleanerListsAppsByNameAndUninstallsThePickedOne() throws Exception {
        // The apps are installed in reverse name order, so finding Atlas first shows the cleaner
        // sorts by name rather than by install order.
        installApp("com.example.zoo", "Zoo");
        installApp("com.example.atlas", "Atlas");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        launcher.getSlidingMenu().showMenu(false);
        Intent open = null;
        // The entry is looked up by its text among the children of view an's grandparent. If none
        // matches, open stays null and CleanerActivity is built with a null intent.
        android.view.ViewGroup column = (android.view.ViewGroup) launcher.findViewById(R.id.an).getParent().getParent();
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i) instanceof android.widget.TextView
                    && app.getString(R.string.cleaner_title).equals(((android.widget.TextView) column.getChildAt(i)).getText().toString())) {
                column.getChildAt(i).performClick();
                open = shadowOf(launcher).getNextStartedActivity();
            }
        }
        org.robolectric.android.controller.ActivityController<CleanerActivity> screen = Robolectric.buildActivity(CleanerActivity.class, open).setup();
        CleanerActivity cleaner = screen.get();
        ListView list = (ListView) cleaner.findViewById(android.R.id.list);
        assertEquals("Atlas", ((AppItem) list.getAdapter().getItem(0)).appName);

        // populateItems creates the row views, so getChildAt(1) exists to click.
        shadowOf(list).populateItems();
        list.getChildAt(1).performClick();
        cleaner.findViewById(R.id.uninstall_button).performClick();
        Intent delete = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        // The package is read back from the delete intent's package:<name> data, so the removal
        // check below holds whichever app row 1 shows.
        String picked = delete.getData().getSchemeSpecificPart();

        // Sends the broadcast the system would send after the uninstall. waitForModel lets the
        // list reload before every remaining row is checked.
        cleaner.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + picked)));
        waitForModel();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(!picked.equals(((AppItem) list.getAdapter().getItem(i)).packageName));
        }

        screen.destroy();
        // Any thread named LoadDataThread that is still running after destroy must end within 2 s.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("LoadDataThread".equals(thread.getName())) {
                thread.join(2000);
                assertTrue(!thread.isAlive());
            }
        }
    }

    @Test
    public void flashlightGuideOkTurnsTheTorchOn() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera 0 is registered with default characteristics so the torch can be switched on for
        // it.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FlashlightGuideActivity.launch(host);
        FlashlightGuideActivity guide = Robolectric.buildActivity(FlashlightGuideActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        guide.findViewById(R.id.guide_ok).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(guide.isFinishing());
    }
}
