/*
 * Robolectric tests for the theme store screens. themeServer clears the storage tree, starts a
 * StubServer serving themes, stores its URL under theme_host and grants storage permissions.
 * runConfigService then runs the ThemeConfigService request that an activity started, so the lists
 * fill from the downloaded config. Tests that close the server at once keep the cleared storage
 * and host setting but get no answers; they either write theme_config_new2 by hand or check that
 * requests repeat. The rest follow themes from the lists into ThemeApplyActivity and
 * MineTabActivity, judging apply, failure and uninstall by IconConfig.getThemePackage, folders
 * under StoragePaths.themeDir, toasts and started intents.
 */
package com.welrovan.theme.store;

import static com.gs8.launcher.LauncherTestUtil.waitForModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.widget.TextView;

import com.welrovan.theme.IconConfig;
import com.welrovan.theme.store.util.StoragePaths;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.model.ThemeInfo;

import com.gs8.launcher.Launcher;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /** Points the store at the stub config server, with storage access granted. */
    static StubServer themeServer() throws Exception {
        // Deleting what earlier tests left means config files and theme folders only exist when
        // the current test makes them.
        deleteAll(new File(StoragePaths.baseDir));
        StubServer server = new StubServer();
        server.serveThemes();
        RuntimeEnvironment.getApplication().getSharedPreferences("store_pref_file", 0).edit()
                .putString("theme_host", server.url()).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return server;
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a missing path, which skips the loop.
        // Children are removed first because File.delete only removes empty directories. Failed
        // deletes are ignored.
        for (int i = 0; children != null && i < children.length; i++) {
            deleteAll(children[i]);
        }
        file.delete();
    }

    /** Runs the config service that the activity asked for. */
    static void runConfigService() {
        // Takes the next service start recorded by the shadow application and runs its
        // handleIntent synchronously on the test thread. Idling the main looper afterwards lets
        // results posted back to the UI land. If nothing was started, request is null.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(ThemeConfigService.class, request).handleIntent();
        ShadowLooper.idleMainLooper();
    }

    private static List<String> names(AdapterView<?> grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Collects each item's name in adapter order; every item must be a ThemeInfo.
            names.add(((ThemeInfo) grid.getAdapter().getItem(i)).name);
        }
        return names;
    }

    @Test
    public void themeTabFillsItsListsFromTheConfigServer() throws Exception {
        try (StubServer server = themeServer()) {
            ThemeTabActivity tab = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
            // The grid stays empty until the config service has run.
            assertEquals(0, ((GridView) tab.findViewById(R.id.latest_grid)).getAdapter().getCount());
            runConfigService();
            // The first request the server received must be for the config zip path.
            assertTrue(server.takeRequest(1000).startsWith("/cfg/get_new_cfg_zip.php?"));
            List<String> latest = names((GridView) tab.findViewById(R.id.latest_grid));
            // Order is not checked, only that exactly Blue and Sunset are listed.
            assertTrue(latest.containsAll(Arrays.asList("Blue", "Sunset")) && latest.size() == 2);

            // The category list is the first child of categoryView. Clicking Nature starts an
            // intent, and ThemeEachCategoryActivity built from that intent must show only Forest.
            ListView categories = (ListView) ((ViewGroup) tab.categoryView).getChildAt(0);
            assertEquals("Nature", categories.getAdapter().getItem(0));
            shadowOf(categories).performItemClick(0);
            Intent category = shadowOf(tab).getNextStartedActivity();
            ThemeEachCategoryActivity nature = Robolectric.buildActivity(ThemeEachCategoryActivity.class, category).setup().get();
            assertEquals(Arrays.asList("Forest"), names((GridView) nature.findViewById(R.id.category_grid)));
        }
    }

    @Test
    public void aThemeWithoutPreviewOrCategoryLeavesTheOthersListed() throws Exception {
        themeServer().close();
        // The config goes straight into theme_config_new2 under baseDir, so no server answer is
        // needed. Bare has no preview, Loose has a preview but no category, and Blue and Forest
        // have both.
        File config = new File(StoragePaths.baseDir + "theme_config_new2");
        config.getParentFile().mkdirs();
        java.nio.file.Files.write(config.toPath(), ("{\"themes\": [{\"theme_name\": \"Bare\", \"theme_preview\": [], \"category_name\": [\"Latest\"]},"
                + "{\"theme_name\": \"Loose\", \"theme_preview\": [\"p\"], \"category_name\": []},"
                + "{\"theme_name\": \"Blue\", \"theme_preview\": [\"p\"], \"category_name\": [\"Latest\"]},"
                + "{\"theme_name\": \"Forest\", \"theme_preview\": [\"p\"], \"category_name\": [\"Nature\"]}]}").getBytes());
        ThemeTabActivity tab = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
        GridView latest = (GridView) tab.findViewById(R.id.latest_grid);
        // Latest must hold only Bare and Blue: a missing preview does not drop a theme, and Loose,
        // which has no category, is not in Latest.
        assertTrue(names(latest).containsAll(Arrays.asList("Bare", "Blue")) && names(latest).size() == 2);
        // Resetting and reloading the latest view must give the same two items, not duplicates.
        tab.latestView.resetData();
        tab.latestView.loadAdapter();
        assertEquals(2, latest.getAdapter().getCount());
        ThemeEachCategoryActivity nature = Robolectric.buildActivity(ThemeEachCategoryActivity.class,
                new Intent().putExtra("wallpaper_data", "Nature")).setup().get();
        assertEquals(Arrays.asList("Forest"), names((GridView) nature.findViewById(R.id.category_grid)));
    }

    @Test
    public void aTimedOutConfigDownloadIsAskedForAgain() throws Exception {
        // With the server closed, config downloads get no answer.
        themeServer().close();
        Robolectric.buildActivity(ThemeTabActivity.class).setup();
        Robolectric.buildActivity(ThemeEachCategoryActivity.class, new Intent().putExtra("wallpaper_data", "Nature")).setup();
        for (int round = 0; round < 2; round++) {
            // Each round clears the recorded service starts, sends ThemeBroadcasts.ACTION and
            // counts the new starts, expecting exactly two. Advancing the looper 10 s and then
            // seeing two starts again in the next round shows the request is repeated rather than
            // made only once.
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ThemeBroadcasts.ACTION));
            ShadowLooper.idleMainLooper();
            int asked = 0;
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
                asked++;
            }
            assertEquals(2, asked);
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }
    }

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
        TextView mineTab = (TextView) store.findViewById(R.id.z);
        // The tab text's top padding plus its laid-out height must fit within the view's height,
        // so the label is not cut off vertically.
        assertTrue(mineTab.getTotalPaddingTop() + mineTab.getLayout().getHeight() <= mineTab.getHeight());
        assertEquals(store.getString(R.string.t), store.toolbar.getTitle().toString());
    }

    @Test
    public void detailDownloadsAndAppliesAThemeThatTheLauncherAndMineTabTake() throws Exception {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication());
        // The launcher is built before anything is applied, and the applied package is later read
        // through it.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        try (StubServer server = themeServer()) {
            ThemeTabActivity tab = Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
            runConfigService();
            GridView latest = (GridView) tab.findViewById(R.id.latest_grid);
            // Blue is found by name because the grid order is not fixed.
            int blue = names(latest).indexOf("Blue");
            // Clicking a freshly built row view from the adapter starts the detail intent.
            latest.getAdapter().getView(blue, null, latest).performClick();
            Intent detailIntent = shadowOf(tab).getNextStartedActivity();
            ThemeApplyActivity detail = Robolectric.buildActivity(ThemeApplyActivity.class, detailIntent).setup().get();
            assertEquals("Blue", ((TextView) detail.findViewById(R.id.ag)).getText().toString());
            assertEquals("12", ((TextView) detail.findViewById(R.id.S)).getText().toString());
            // The preview loads in the background; the wait ends once the image view has a
            // drawable.
            WallpaperStoreTest.waitFor(() -> detail.previewImage.getDrawable() != null);

            detail.findViewById(R.id.P).performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Applying finishes off the test thread, so this loop allows up to 100 rounds of a 50
            // ms sleep, idling the main looper each time, before the package is asserted.
            for (int i = 0; i < 100 && !"com.welrovan.theme.Blue".equals(IconConfig.getThemePackage(launcher)); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("com.welrovan.theme.Blue", IconConfig.getThemePackage(launcher));
            // The download must leave Blue/wallpaper.jpg under themeDir.
            assertTrue(new File(StoragePaths.themeDir + "Blue/wallpaper.jpg").exists());

            MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
            ListView themes = (ListView) mine.iconTab.getChildAt(0);
            boolean listed = false;
            for (int i = 0; i < themes.getAdapter().getCount(); i++) {
                ThemeInfo theme = (ThemeInfo) themes.getAdapter().getItem(i);
                // The |= keeps listed true once any row is Blue, applied and marked as a store
                // theme.
                listed |= theme.name.equals("Blue") && theme.applied && theme.isStoreTheme;
            }
            assertTrue(listed);
        }
    }

    private static List<String> mineThemes(MineTabActivity mine) {
        // The mine tab's theme list is the first child of iconTab.
        return names((ListView) mine.iconTab.getChildAt(0));
    }

    @Test
    public void mineThemesReloadOnTheRefreshBroadcast() throws Exception {
        themeServer().close();
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        // A folder created under themeDir after the tab has loaded must be picked up once
        // ACTION_REFRESH is handled.
        new File(StoragePaths.themeDir + "Forest").mkdirs();
        mine.sendBroadcast(new Intent(ThemeBroadcasts.ACTION_REFRESH));
        ShadowLooper.idleMainLooper();
        assertTrue(mineThemes(mine).contains("Forest"));
    }

    @Test
    public void uninstallFromTheDetailDeletesADownloadedThemeOrUninstallsAPackage() throws Exception {
        themeServer().close();
        File forest = new File(StoragePaths.themeDir + "Forest");
        // Forest is given an empty wallpaper.jpg before the mine tab loads, so it is listed there.
        new File(forest, "wallpaper.jpg").getParentFile().mkdirs();
        new File(forest, "wallpaper.jpg").createNewFile();
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        shadowOf((ListView) mine.iconTab.getChildAt(0)).performItemClick(mineThemes(mine).indexOf("Forest"));
        ThemeApplyActivity detail = Robolectric.buildActivity(ThemeApplyActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.i).performClick();
        ShadowLooper.idleMainLooper();
        // Uninstalling a downloaded theme from the detail screen must delete its folder and drop
        // it from the mine tab, which is still open.
        assertTrue(!forest.exists() && !mineThemes(mine).contains("Forest"));

        // For a packaged theme, the uninstall_theme broadcast is expected to start an activity
        // whose data is package: followed by the uninstall_pkg value.
        mine.sendBroadcast(new Intent("uninstall_theme").putExtra("uninstall_pkg", "com.example.theme").putExtra("uninstall_name", "Theme"));
        ShadowLooper.idleMainLooper();
        assertEquals("package:com.example.theme", shadowOf(mine).getNextStartedActivity().getDataString());
    }

    @Test
    public void aBuiltInThemeShowsItsBundledPreviewAndIsApplied() throws Exception {
        themeServer().close();
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class).setup().get();
        shadowOf((ListView) mine.iconTab.getChildAt(0)).performItemClick(mineThemes(mine).indexOf("s8"));
        ThemeApplyActivity detail = Robolectric.buildActivity(ThemeApplyActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        Bitmap bundled = BitmapFactory.decodeResource(detail.getResources(), R.drawable.theme_preview_android_s8);
        // sameAs compares pixels, so the preview must match the bundled resource itself, not just
        // be some image.
        assertTrue(((BitmapDrawable) detail.previewImage.getDrawable()).getBitmap().sameAs(bundled));

        detail.findViewById(R.id.P).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Applying the built-in s8 theme sets com.oro.launcher.o.s8. The icon-pack test expects
        // the same package after the applied pack is uninstalled.
        assertEquals("com.oro.launcher.o.s8", IconConfig.getThemePackage(detail));
    }

    @Test
    public void aFailedThemeDownloadSaysSoAndLeavesNoFolder() throws Exception {
        try (StubServer server = themeServer()) {
            // The server answers /broken.zip with plain text instead of a zip.
            server.answer("/broken.zip", "not a zip");
            ThemeInfo theme = new ThemeInfo();
            theme.name = "Broken";
            theme.packageName = "com.welrovan.theme.Broken";
            // The theme is built by hand with isOnline and a zipUrl on this server, so applying it
            // downloads that text body.
            theme.isOnline = true;
            theme.zipUrl = server.url() + "/broken.zip";
            ThemeApplyActivity detail = Robolectric.buildActivity(ThemeApplyActivity.class,
                    new Intent().putExtra("theme_data", theme)).setup().get();
            detail.findViewById(R.id.P).performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(detail.getString(R.string.theme_download_failed), ShadowToast.getTextOfLatestToast());
            // A failed download must leave no Broken folder under themeDir and keep applied false.
            assertTrue(!new File(StoragePaths.themeDir + "Broken").exists() && !detail.themeInfo.applied);
        }
    }

    @Test
    public void detailShowsTheStoresOwnApplyingTextAndLikeIcon() {
        ThemeInfo theme = new ThemeInfo();
        theme.name = "Pack";
        theme.packageName = "com.example.pack";
        ThemeApplyActivity detail = Robolectric.buildActivity(ThemeApplyActivity.class,
                new Intent().putExtra("theme_data", theme)).setup().get();
        // getCreatedFromResId checks which resource the drawable in view r came from, not just
        // that some drawable is set.
        assertEquals(R.drawable.theme_like, shadowOf(((ImageView) detail.findViewById(R.id.r)).getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.P).performClick();
        // No looper is idled after the click, so the ProgressDialog with the applying string must
        // already be showing.
        assertEquals(detail.getString(R.string.applying), shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    /** Taps a row of the options dialog now showing. */
    private static void chooseOption(int position) {
        // The first child of the dialog's content view is taken as the options list.
        // performItemClick receives a freshly built row view, and the position is passed as both
        // position and id.
        ListView options = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
    }

    @Test
    public void mineTabAppliesAndUninstallsAnIconPack() throws Exception {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication());
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitForModel();
        MineTabActivity mine = Robolectric.buildActivity(MineTabActivity.class,
                new Intent().putExtra("EXTRA_CURRENT_THEME", 1)).setup().get();
        ComponentName pack = new ComponentName("com.example.pack", "com.example.pack.Main");
        // Registers an activity in com.example.pack, labelled Pack, with an
        // org.adw.launcher.THEMES intent filter. The refresh broadcast makes the icon-pack tab
        // reload and list it as its first item.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(pack).nonLocalizedLabel = "Pack";
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));
        mine.sendBroadcast(new Intent(ThemeBroadcasts.ACTION_REFRESH));
        ShadowLooper.idleMainLooper();
        GridView packs = (GridView) mine.iconPackTab.findViewById(R.id.grid_view);
        assertEquals("Pack", ((ThemeInfo) packs.getAdapter().getItem(0)).title);

        shadowOf(packs).performItemClick(0);
        // Option 0 applies the pack. After one simulated second the package and pref_theme_name
        // must be stored and the row marked applied.
        chooseOption(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("com.example.pack", IconConfig.getThemePackage(launcher));
        assertEquals("Pack", PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_theme_name", null));
        assertTrue(((ThemeInfo) packs.getAdapter().getItem(0)).applied);

        shadowOf(packs).performItemClick(0);
        // Option 1 starts ACTION_DELETE for the pack. With no idling and no removal broadcast, the
        // launcher's icon package must already be back to com.oro.launcher.o.s8.
        chooseOption(1);
        Intent uninstall = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.pack", uninstall.getDataString());
        assertEquals("com.oro.launcher.o.s8", IconConfig.getThemePackage(launcher));
    }
}
