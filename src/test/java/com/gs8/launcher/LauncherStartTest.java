/*
 * Installs two launchable apps in Robolectric's package manager, starts the launcher activity
 * through its whole lifecycle and drains the model's loopers with waitForModel. It then checks
 * that both apps appear on the desktop and in the all-apps list, that the Mail icon has a top
 * drawable, and that the progress bar is gone. It renders the window into target/launcher.png and
 * taps Mail to check that Mail's activity is started.
 */
package com.gs8.launcher;

import static com.gs8.launcher.LauncherTestUtil.allAppsTitles;
import static com.gs8.launcher.LauncherTestUtil.desktopIcon;
import static com.gs8.launcher.LauncherTestUtil.desktopTitles;
import static com.gs8.launcher.LauncherTestUtil.installApp;
import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the launcher as Android does, prints what its desktop and all-apps view show and writes
 * a picture of its screen to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {
    @Test
    public void startShowsDesktopAndAllAppsAndStartsATappedApp() throws Exception {
        ComponentName mail = installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");

        // setup() only runs the activity lifecycle, and the model loads on its own loopers
        // afterwards, so waitForModel must come before any titles are read.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();

        System.out.println("Desktop: " + desktopTitles(launcher));
        System.out.println("All apps: " + allAppsTitles(launcher));
        assertTrue(desktopTitles(launcher).containsAll(java.util.Arrays.asList("Mail", "Maps")));
        assertTrue(allAppsTitles(launcher).containsAll(java.util.Arrays.asList("Mail", "Maps")));
        // Index 1 of getCompoundDrawables is the top drawable, where the icon image sits above the
        // label.
        assertNotNull(desktopIcon(launcher, "Mail").getCompoundDrawables()[1]);
        // A null here means the progress bar view is no longer in the hierarchy at all, not merely
        // hidden.
        assertNull(launcher.findViewById(R.id.desktop_progress_bar));

        View root = launcher.getWindow().getDecorView();
        // NATIVE graphics mode lets the decor view draw real pixels, and its size comes from the
        // layout done during setup; createBitmap throws if either side is zero.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        desktopIcon(launcher, "Mail").performClick();
        // The tap must call startActivity with an intent whose component equals the one installApp
        // returned for Mail.
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
    }
}
