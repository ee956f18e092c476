/*
 * Fills two background collections on one static worker thread: the launchable apps and the
 * desktop items. Copies of them reach the launcher on the main thread through a weak reference.
 * startLoader posts loadAndBind, which queries launcher activities, rebuilds the shared package
 * string and reads the favorites table. An empty table is seeded with a settings shortcut and
 * every app. The first page is bound before the rest. As a package broadcast receiver, the model
 * turns add, remove and update events into worker tasks that edit both collections and the
 * database through ModelWriter, then bind the changes. The desktop list is guarded by
 * synchronizing on itself.
 */
package com.gs8.launcher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.gs8.launcher.LauncherSettings.Favorites;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.util.ItemInfoMatcher;
import com.gs8.launcher.util.ViewOnDrawExecutor;
import com.welrovan.s8.galaxys.launcher.R;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Loads the launchable apps and the desktop items on its worker thread, follows package changes,
 * and binds the results to the launcher on the main thread.
 */
public class LauncherModel extends BroadcastReceiver {
    /**
     * One static thread shared by every model, so load and package tasks run one at a time in the
     * order they were posted.
     */
    private static final HandlerThread sWorkerThread = new HandlerThread("launcher-loader");
    static {
        sWorkerThread.start();
    }
    /**
     * Static initializers run in order, so the thread is already started and getLooper returns its
     * looper here.
     */
    private static final Handler sWorker = new Handler(sWorkerThread.getLooper());

    private final Context mContext;
    private final LauncherAppState mApp;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    public final AllAppsList mBgAllAppsList = new AllAppsList();
    private final ArrayList<ItemInfo> mBgWorkspaceItems = new ArrayList<>();
    private final ModelWriter mWriter;
    /**
     * Starts out holding null, so main-thread binds that run before initialize find no launcher
     * and skip.
     */
    private WeakReference<Launcher> mCallbacks = new WeakReference<>(null);

    LauncherModel(Context context, LauncherAppState app) {
        mContext = context;
        mApp = app;
        // The writer gets the same list object that the model fills and reads.
        mWriter = new ModelWriter(context, mBgWorkspaceItems);
    }

    public static Looper getWorkerLooper() {
        return sWorkerThread.getLooper();
    }

    /** Takes the hidden apps (pieces "pkg/cls" or "pkg", separated by ';') off the desktop. */
    public static void removeShortcutByHideSystemWide(Context context, String hiddenApps) {
        // Pieces match either a full "pkg/cls" name or a whole package. For example,
        // "com.a/com.a.Main;com.b" hides that one activity of com.a and every activity of com.b.
        final HashSet<String> hidden = new HashSet<>(Arrays.asList(hiddenApps.split(";")));
        final ItemInfoMatcher matcher = new ItemInfoMatcher() {
            @Override
            public boolean matches(ItemInfo info, ComponentName cn) {
                return hidden.contains(cn.flattenToString()) || hidden.contains(cn.getPackageName());
            }
        };
        final LauncherModel model = LauncherAppState.getInstance(context).getModel();
        // The database deletion runs on the calling thread; only the view removal is posted to the
        // main thread.
        model.mWriter.deleteItemsFromDatabase(matcher);
        model.mMainHandler.post(() -> {
            Launcher launcher = model.mCallbacks.get();
            if (launcher != null) {
                launcher.mWorkspace.removeItemsByMatcher(matcher);
            }
        });
    }

    /** The desktop holds no folders, so hiding apps or saving the private folder leaves none to remove. */
    public static void removeFoldersByHideOrPfolderSave() {
    }

    void initialize(Launcher launcher) {
        mCallbacks = new WeakReference<>(launcher);
    }

    public ModelWriter getWriter() {
        return mWriter;
    }

    void startLoader() {
        // Posted to the worker so the package manager and favorites queries stay off the main
        // thread.
        sWorker.post(this::loadAndBind);
    }

    private void loadAndBind() {
        // The list is cleared and refilled, so activities that no longer exist drop out before the
        // package string is rebuilt.
        mBgAllAppsList.data.clear();
        mBgAllAppsList.data.addAll(loadApps(null));
        updateAllAppsPackages();
        loadWorkspace();
        final ArrayList<ItemInfo> firstPage = new ArrayList<>();
        final ArrayList<ItemInfo> otherPages = new ArrayList<>();
        synchronized (mBgWorkspaceItems) {
            // Items on screen 0 bind at once; items on any other screen wait for the executor
            // after the first page.
            for (ItemInfo item : mBgWorkspaceItems) {
                (item.screenId == 0 ? firstPage : otherPages).add(item);
            }
        }
        // Copies taken on the worker, so the main-thread task never iterates lists that later
        // worker tasks change.
        final ArrayList<AppInfo> apps = new ArrayList<>(mBgAllAppsList.data);
        final ArrayList<AppWidgetProviderInfo> widgets = new ArrayList<>(AppWidgetManager.getInstance(mContext).getInstalledProviders());
        mMainHandler.post(() -> {
            final Launcher launcher = mCallbacks.get();
            if (launcher == null) {
                return;
            }
            // Binding order: start, then the first page, then the remaining pages and
            // finishBindingItems handed to the executor given to finishFirstPageBind. All apps and
            // widgets bind right after, without waiting for it.
            launcher.startBinding();
            launcher.bindItems(firstPage, 0, firstPage.size(), false);
            ViewOnDrawExecutor executor = new ViewOnDrawExecutor();
            launcher.finishFirstPageBind(executor);
            executor.execute(() -> {
                launcher.bindItems(otherPages, 0, otherPages.size(), false);
                launcher.finishBindingItems();
            });
            launcher.bindAllApplications(apps);
            launcher.bindAllWidgets(widgets);
        });
    }

    private ArrayList<AppInfo> loadApps(String packageName) {
        // setPackage(null) leaves the query unrestricted, so a null argument lists every launcher
        // activity in the system, while a name limits the query to that package.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(intent, 0);
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : infos) {
            AppInfo app = new AppInfo();
            app.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            // The icon cache fills in both the title and the icon from the resolve info.
            mApp.getIconCache().getTitleAndIcon(app, info);
            apps.add(app);
        }
        return apps;
    }

    private void updateAllAppsPackages() {
        StringBuilder packages = new StringBuilder();
        for (AppInfo app : mBgAllAppsList.data) {
            // Adds one entry per activity, with a trailing separator. For example, com.a with two
            // activities and com.b with one give "com.a;com.a;com.b;".
            packages.append(app.componentName.getPackageName()).append(';');
        }
        LauncherApplication.S_ALLAPPS_PKG = packages.toString();
    }

    /**
     * Linear scan returning the first app with an equal component, or null if there is none.
     */
    private AppInfo findApp(ComponentName cn) {
        for (AppInfo app : mBgAllAppsList.data) {
            if (app.componentName.equals(cn)) {
                return app;
            }
        }
        return null;
    }

    private void loadWorkspace() {
        synchronized (mBgWorkspaceItems) {
            mBgWorkspaceItems.clear();
        }
        Cursor c = mContext.getContentResolver().query(Favorites.CONTENT_URI, null, null, null, null);
        // Counted before the loop so that, once the cursor is closed, an empty table triggers the
        // seeding below.
        boolean empty = c.getCount() == 0;
        try {
            while (c.moveToNext()) {
                int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                // Widget rows are rebuilt from their id and flattened provider and skip all the
                // shortcut handling below.
                if (itemType == LauncherAppWidgetInfo.ITEM_TYPE_APPWIDGET) {
                    LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")),
                            ComponentName.unflattenFromString(c.getString(c.getColumnIndexOrThrow("appWidgetProvider"))));
                    widget.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                    widget.screenId = c.getInt(c.getColumnIndexOrThrow("screen"));
                    widget.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                    widget.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                    widget.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                    widget.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                    synchronized (mBgWorkspaceItems) {
                        mBgWorkspaceItems.add(widget);
                    }
                    continue;
                }
                // Rows of any other type are dropped and never reach the in-memory list.
                if (itemType != Favorites.ITEM_TYPE_APPLICATION) {
                    continue;
                }
                ShortcutInfo item = new ShortcutInfo();
                item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                item.title = c.getString(c.getColumnIndexOrThrow("title"));
                item.container = c.getLong(c.getColumnIndexOrThrow("container"));
                item.screenId = c.getInt(c.getColumnIndexOrThrow("screen"));
                item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                try {
                    // A row whose intent is null or malformed is skipped rather than aborting the
                    // whole load.
                    item.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
                } catch (URISyntaxException | NullPointerException e) {
                    continue;
                }
                // Shortcuts to a loaded app take its icon, and its title only when the row stored
                // none. The settings shortcut takes the cached settings icon. Other shortcuts get
                // no icon here.
                AppInfo app = findApp(item.getTargetComponent());
                if (app != null) {
                    item.title = item.title != null ? item.title : app.title;
                    item.iconBitmap = app.iconBitmap;
                } else if (new ComponentName(mContext, SettingsActivity.class).equals(item.getTargetComponent())) {
                    item.iconBitmap = mApp.getIconCache().getSettingsIcon();
                }
                synchronized (mBgWorkspaceItems) {
                    mBgWorkspaceItems.add(item);
                }
            }
        } finally {
            c.close();
        }
        // Seeding places the settings shortcut first, so it takes the first free cell, then each
        // app in load order.
        if (empty) {
            ShortcutInfo settings = new ShortcutInfo();
            settings.title = mContext.getString(R.string.launcher_setting);
            settings.iconBitmap = mApp.getIconCache().getSettingsIcon();
            // The data URI marks this intent as the launcher's own settings shortcut.
            settings.intent = new Intent(mContext, SettingsActivity.class).setData(Uri.parse("launcher://shortcut_launcher_setting"));
            addToWorkspace(settings);
            for (AppInfo app : mBgAllAppsList.data) {
                addToWorkspace(new ShortcutInfo(app));
            }
        }
    }

    /** Puts the item where its cells are first free on the desktop and stores it. */
    void addToWorkspace(ItemInfo item) {
        InvariantDeviceProfile idp = mApp.getInvariantDeviceProfile();
        // Cells are numbered globally as screen × pageCells + y × numColumns + x. On a 4-column,
        // 5-row grid, pageCells is 20 and cell (2,3) on screen 1 is 20 + 12 + 2 = 34.
        int pageCells = idp.numRows * idp.numColumns;
        HashSet<Integer> occupied = new HashSet<>();
        synchronized (mBgWorkspaceItems) {
            for (ItemInfo info : mBgWorkspaceItems) {
                for (int x = info.cellX; x < info.cellX + info.spanX; x++) {
                    for (int y = info.cellY; y < info.cellY + info.spanY; y++) {
                        occupied.add(info.screenId * pageCells + y * idp.numColumns + x);
                    }
                }
            }
        }
        // Spans are clamped to the grid, so an oversized item still fits on an empty page.
        int spanX = Math.min(item.spanX, idp.numColumns);
        int spanY = Math.min(item.spanY, idp.numRows);
        // Open-ended scan over global cell numbers. On the same 4×5 grid, cell 34 decodes to
        // screen 1, x 2, y 3. Screens past every occupied one are empty, so on a grid with at
        // least one row and column the scan ends at their first cell.
        for (int cell = 0; ; cell++) {
            int screen = cell / pageCells;
            int x = cell % idp.numColumns;
            int y = cell / idp.numColumns % idp.numRows;
            // Rejects positions where the span would cross the right or bottom edge, as well as
            // positions whose rectangle overlaps an occupied cell.
            if (x + spanX > idp.numColumns || y + spanY > idp.numRows || !isFree(occupied, screen * pageCells, x, y, spanX, spanY, idp)) {
                continue;
            }
            item.screenId = screen;
            item.cellX = x;
            item.cellY = y;
            item.spanX = spanX;
            item.spanY = spanY;
            // The item's position and clamped spans are set before it is written, so the stored
            // row carries them.
            mWriter.addItemToDatabase(item);
            return;
        }
    }

    /**
     * Checks every cell of the spanX × spanY rectangle, offset by the page's first global index.
     */
    private static boolean isFree(HashSet<Integer> occupied, int pageStart, int x, int y, int spanX, int spanY,
            InvariantDeviceProfile idp) {
        for (int i = x; i < x + spanX; i++) {
            for (int j = y; j < y + spanY; j++) {
                if (occupied.contains(pageStart + j * idp.numColumns + i)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects only shortcuts; widgets and items without a target component are left out.
     */
    private ArrayList<ShortcutInfo> workspaceItemsOf(String packageName) {
        ArrayList<ShortcutInfo> items = new ArrayList<>();
        synchronized (mBgWorkspaceItems) {
            for (ItemInfo info : mBgWorkspaceItems) {
                ComponentName cn = info.getTargetComponent();
                if (info instanceof ShortcutInfo && cn != null && cn.getPackageName().equals(packageName)) {
                    items.add((ShortcutInfo) info);
                }
            }
        }
        return items;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the URI's scheme-specific part, so "package:com.a" gives "com.a".
        final String packageName = intent.getData().getSchemeSpecificPart();
        final String action = intent.getAction();
        // An upgrade sends REMOVED and ADDED both with replacing set. REMOVED is then ignored and
        // ADDED falls through to packageUpdated, as does every CHANGED.
        final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        sWorker.post(() -> {
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (!replacing) {
                    packageRemoved(packageName);
                }
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
                packageAdded(packageName);
            } else {
                packageUpdated(packageName);
            }
            // After every event the package string is rebuilt and the widget providers are read
            // again and rebound, whichever branch ran.
            updateAllAppsPackages();
            final ArrayList<AppWidgetProviderInfo> widgets = new ArrayList<>(AppWidgetManager.getInstance(mContext).getInstalledProviders());
            mMainHandler.post(() -> {
                Launcher launcher = mCallbacks.get();
                if (launcher != null) {
                    launcher.bindAllWidgets(widgets);
                }
            });
        });
    }

    private void packageRemoved(String packageName) {
        // The entries that removePackage returns are the ones the launcher is told to unbind.
        final ArrayList<AppInfo> removedApps = mBgAllAppsList.removePackage(packageName);
        mApp.getIconCache().remove(packageName);
        final HashSet<String> packages = new HashSet<>();
        packages.add(packageName);
        // Deletes every stored desktop item of the package for the current user.
        mWriter.deleteItemsFromDatabase(ItemInfoMatcher.ofPackages(packages, Process.myUserHandle()));
        mMainHandler.post(() -> {
            Launcher launcher = mCallbacks.get();
            if (launcher != null) {
                // The component set is empty because the whole package is gone.
                launcher.bindWorkspaceComponentsRemoved(packages, new HashSet<ComponentName>(), Process.myUserHandle());
                launcher.bindAppInfosRemoved(removedApps);
            }
        });
    }

    private void packageAdded(String packageName) {
        // Loads only this package's launcher activities and appends them to the app list.
        final ArrayList<AppInfo> apps = loadApps(packageName);
        mBgAllAppsList.data.addAll(apps);
        final HashSet<ItemInfo> restored = new HashSet<>();
        // Existing shortcuts of the package whose activity now resolves get fresh titles and icons
        // and are saved.
        for (ShortcutInfo item : workspaceItemsOf(packageName)) {
            AppInfo app = findApp(item.getTargetComponent());
            if (app != null) {
                item.title = app.title;
                item.iconBitmap = app.iconBitmap;
                mWriter.updateItemInDatabase(item);
                restored.add(item);
            }
        }
        // Widgets from this package are collected only to be rebound; their rows are not changed.
        final ArrayList<LauncherAppWidgetInfo> restoredWidgets = new ArrayList<>();
        synchronized (mBgWorkspaceItems) {
            for (ItemInfo info : mBgWorkspaceItems) {
                if (info instanceof LauncherAppWidgetInfo && info.getTargetComponent() != null
                        && info.getTargetComponent().getPackageName().equals(packageName)) {
                    restoredWidgets.add((LauncherAppWidgetInfo) info);
                }
            }
        }
        // One past the highest screen in use; items on screens 0 and 2 give 3.
        int screens = 0;
        synchronized (mBgWorkspaceItems) {
            for (ItemInfo info : mBgWorkspaceItems) {
                screens = Math.max(screens, info.screenId + 1);
            }
        }
        final ArrayList<Integer> newScreens = new ArrayList<>();
        final ArrayList<ItemInfo> added = new ArrayList<>();
        for (AppInfo app : apps) {
            // An app that already has a restored shortcut gets no second one.
            if (findWorkspaceItem(restored, app.componentName) == null) {
                ShortcutInfo item = new ShortcutInfo(app);
                addToWorkspace(item);
                added.add(item);
                // A placement at or past that count opened a new screen, and each id is recorded
                // once. With 3 screens, two apps placed on screen 3 add 3 only once.
                if (item.screenId >= screens && !newScreens.contains(item.screenId)) {
                    newScreens.add(item.screenId);
                }
            }
        }
        mMainHandler.post(() -> {
            Launcher launcher = mCallbacks.get();
            if (launcher != null) {
                // No item goes in the second list; the new shortcuts and the loaded apps go in the
                // third and fourth.
                launcher.bindAppsAdded(newScreens, new ArrayList<ItemInfo>(), added, apps);
                if (!restored.isEmpty()) {
                    launcher.bindRestoreItemsChange(restored);
                }
                if (!restoredWidgets.isEmpty()) {
                    launcher.bindWidgetsRestored(restoredWidgets);
                }
            }
        });
    }

    private static ItemInfo findWorkspaceItem(Iterable<ItemInfo> items, ComponentName cn) {
        for (ItemInfo item : items) {
            // Calling equals on the app's component means an item with a null target simply does
            // not match.
            if (cn.equals(item.getTargetComponent())) {
                return item;
            }
        }
        return null;
    }

    private void packageUpdated(String packageName) {
        // Cached icons are dropped before reloading, so loadApps fetches current ones.
        mApp.getIconCache().remove(packageName);
        final ArrayList<AppInfo> oldApps = mBgAllAppsList.removePackage(packageName);
        final ArrayList<AppInfo> apps = loadApps(packageName);
        mBgAllAppsList.data.addAll(apps);
        final ArrayList<AppInfo> goneApps = new ArrayList<>();
        // Old titles are kept so that a shortcut's title can be compared with the label it had
        // before the update.
        final HashMap<ComponentName, CharSequence> oldTitles = new HashMap<>();
        for (AppInfo app : oldApps) {
            oldTitles.put(app.componentName, app.title);
            // An activity missing after the reload is reported as gone from all apps.
            if (findApp(app.componentName) == null) {
                goneApps.add(app);
            }
        }
        final ArrayList<ShortcutInfo> updated = new ArrayList<>();
        final ArrayList<ShortcutInfo> removed = new ArrayList<>();
        for (ShortcutInfo item : workspaceItemsOf(packageName)) {
            AppInfo app = findApp(item.getTargetComponent());
            // Shortcuts whose activity vanished are removed, except the settings shortcut, which
            // is left untouched.
            if (app == null && !new ComponentName(mContext, SettingsActivity.class).equals(item.getTargetComponent())) {
                removed.add(item);
            } else if (app != null) {
                // A title that the user edited stays; the app's own label follows the app.
                if (TextUtils.equals(item.title, oldTitles.get(app.componentName))) {
                    // A shortcut titled "Mail" whose old label was "Mail" takes the new label
                    // "Email"; one the user renamed to "Work" keeps "Work".
                    item.title = app.title;
                }
                item.iconBitmap = app.iconBitmap;
                mWriter.updateItemInDatabase(item);
                updated.add(item);
            }
        }
        // Runs even when nothing was removed, with an empty matcher list.
        mWriter.deleteItemsFromDatabase(ItemInfoMatcher.ofItems(removed));
        mMainHandler.post(() -> {
            Launcher launcher = mCallbacks.get();
            if (launcher != null) {
                // Changed and removed shortcuts bind first, then vanished apps leave all apps,
                // then the reloaded apps are updated.
                launcher.bindShortcutsChanged(updated, removed, Process.myUserHandle());
                launcher.bindAppInfosRemoved(goneApps);
                launcher.bindAppsUpdated(apps);
            }
        });
    }
}
