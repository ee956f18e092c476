/*
 * Helpers shared by the launcher tests. installApp and offerSuggestedGame set up state before a
 * launcher starts. sendPackageBroadcast and waitForModel drive the asynchronous model until it
 * settles. desktopTitles, desktopIcon and allAppsTitles read back what the workspace and all-apps
 * view hold. The readers give a true picture only after waitForModel, because loading runs on the
 * LauncherModel worker looper and results are handed to the main looper.
 */
package com.gs8.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lib.ch.ChargingVersionService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Installs apps in the shadow package manager and reads what the launcher shows. */
public final class LauncherTestUtil {
    private LauncherTestUtil() {
    }

    public static ComponentName installApp(String packageName, String label) {
        // The activity class is always the package name plus ".Main", so "com.example.mail" gives
        // com.example.mail/com.example.mail.Main; tests that write component strings by hand rely
        // on this.
        ComponentName cn = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The label set here is the title that desktopTitles and allAppsTitles later expect to
        // read back.
        packageManager.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        // Launcher queries only match activities with a MAIN/LAUNCHER filter, so without this
        // filter the app would be installed but not listed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(cn, filter);
        return cn;
    }

    public static void sendPackageBroadcast(String action, String packageName) {
        // The data uri uses the "package:" scheme that package broadcasts carry; the wait
        // afterwards lets the receiver's model update finish before the caller checks anything.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        waitForModel();
    }

    /** Lets the model's worker and the main thread run until both are idle. */
    public static void waitForModel() {
        // Three rounds, because work can hop between threads: a main-thread task may post to the
        // worker, which posts results back, which may post again. Each round drains the main
        // looper, then the worker, then advances the main clock by one second so delayed posts run
        // too.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    public static List<String> desktopTitles(Launcher launcher) {
        List<String> titles = new ArrayList<>();
        for (ShortcutAndWidgetContainer container : launcher.mWorkspace.getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                // Every child is cast to BubbleTextView, so a page holding a widget makes this
                // throw ClassCastException; WidgetsTest uses its own type-checking lookup for that
                // reason.
                titles.add(((BubbleTextView) container.getChildAt(i)).getText().toString());
            }
        }
        return titles;
    }

    /**
     * Returns the first icon whose text equals title exactly, scanning pages in container order,
     * or null when none matches.
     */
    public static BubbleTextView desktopIcon(Launcher launcher, String title) {
        for (ShortcutAndWidgetContainer container : launcher.mWorkspace.getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (((BubbleTextView) child).getText().toString().equals(title)) {
                    return (BubbleTextView) child;
                }
            }
        }
        return null;
    }

    /** Lets the drawer suggest one offer, the app "Game" with its store link and icon file. */
    public static void offerSuggestedGame() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File icon = new File(app.getCacheDir(), "offer.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            // An 8x8 blank PNG is enough to give the offer a real local icon file for its iconUrl
            // to point at.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // commit writes synchronously, unlike apply, so a launcher started right after this call
        // already sees the values.
        app.getSharedPreferences(ChargingVersionService.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("isOtherAllowKKAd", true).putString("getRecentAdCtr", "our").putInt("getAdRandomNum", 1).commit();
        // The offers value is a JSON array holding one object; its iconUrl is the local file path
        // written above, not a web address.
        app.getSharedPreferences("mobi_offer_config", Context.MODE_PRIVATE).edit().putString("offers",
                "[{\"title\":\"Game\",\"type\":6,\"packageName\":\"com.example.game\",\"iconUrl\":\"" + icon.getPath()
                        + "\",\"marketUrl\":\"market://details?id=com.example.game\"}]").commit();
    }

    public static List<String> allAppsTitles(Launcher launcher) {
        List<String> titles = new ArrayList<>();
        // Titles are taken from the all-apps view's app list in the order that list returns them.
        for (AppInfo app : launcher.mAppsView.getApps()) {
            titles.add(app.title.toString());
        }
        return titles;
    }
}
