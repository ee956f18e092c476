package com.gs8.launcher;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.gs8.ad.DrawerAdManager;
import com.gs8.ad.billing.BillingHelper;
import com.gs8.launcher.allapps.AllAppsContainerView;
import com.gs8.launcher.allapps.AllAppsTransitionController;
import com.gs8.launcher.desktopguide.Cling;
import com.gs8.launcher.allapps.horizontal.AppsCustomizeLayout;
import com.gs8.launcher.allapps.horizontal.AppsCustomizePagedView;
import com.gs8.launcher.anim.PropertyListBuilder;
import com.gs8.launcher.locker.UnlockPatternActivity;
import com.gs8.launcher.notification.NotificationListener;
import com.gs8.launcher.recent.DrawerSortByFavoriteManager;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.slidingmenu.SampleListFragment;
import com.gs8.launcher.slidingmenu.lib.SlidingMenu;
import com.gs8.launcher.setting.SettingsProvider;
import com.gs8.launcher.setting.data.SettingData;
import com.gs8.launcher.welcomeguide.LauncherLoadingTermsView;
import com.gs8.launcher.util.AppUtil;
import com.gs8.launcher.util.OnHomePressedListener;
import com.gs8.launcher.util.ItemInfoMatcher;
import com.gs8.launcher.util.PackageUserKey;
import com.gs8.launcher.util.PendingRequestArgs;
import com.gs8.launcher.util.ViewOnDrawExecutor;
import com.welrovan.sidebar.view.OverlayView;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.IconConfig;
import com.welrovan.sidebar.view.XiaomiOverlayView;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The home screen: the desktop pages, the all-apps view and the overview panel, bound from the
 * model.
 */
public class Launcher extends FragmentActivity implements View.OnClickListener, View.OnLongClickListener,
        NotificationListener.NotificationsChangedListener {
    /** Whether the interstitial now showing came up when the launcher got focus; its close clears it. */
    public static boolean sShowFocusCP;
    static int laterCount;
    static final int NEW_APPS_ANIMATION_DELAY = 500;
    /** The apps whose icons show unread counts: messages, missed calls, unread mail. */
    static final String sms_icon_name_default = "com.android.mms";
    static final String phone_icon_name_default = "com.android.dialer";
    static final String gmail_icon_name = "com.google.android.gm";
    private static final Uri GMAIL_URI = Uri.parse("content://com.google.android.gm");
    private static final int NEW_APPS_PAGE_MOVE_DELAY = 500;

    private enum State { WORKSPACE, APPS, OVERVIEW, WIDGETS }

    private static final int REQUEST_CREATE_APPWIDGET = 5;
    private static final int REQUEST_BIND_APPWIDGET = 11;

    final Handler mHandler = new Handler();
    View mLauncherView;
    DragLayer mDragLayer;
    View mWidgetsView;
    ArrayList<AppWidgetProviderInfo> mAllWidgets;
    private LauncherAppWidgetHost mAppWidgetHost;
    private final Runnable mBindAllWidgetsRunnable = new BindAllWidgetsRunnable(this);
    /** A delayed exit from the widget list is on its way. */
    private boolean mExitSpringLoadedPending;
    PendingRequestArgs mPendingRequestArgs;
    final boolean[] isAlreadyOpenLockDialog = new boolean[1];
    Workspace mWorkspace;
    AllAppsContainerView mAppsView;
    AppsCustomizeLayout mAppsCustomizeLayout;
    View mOverviewPanel;
    ArrayList<AppInfo> mTmpAppsList;
    final Runnable mBuildLayersRunnable = () -> {
        if (mWorkspace != null && mWorkspace.isAttachedToWindow()) {
            mWorkspace.buildLayer();
        }
    };

    private LauncherModel mModel;
    private SlidingMenu mSlidingMenu;
    private final OnHomePressedListener mHomeListener = new HomePressedListener(this);
    private State mState = State.WORKSPACE;
    private boolean mPaused = true;
    private final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<>();
    private final Runnable mBindAllApplicationsRunnable = new BindAllApplicationsRunnable(this);
    private final BroadcastReceiver mScreenOffReceiver = new ScreenOffReceiver(this);
    private final BroadcastReceiver mEyeProtectionReceiver = new EyeProtectionReceiver(this);
    /** The eye-protection overlay that the launcher shows again: MIUI 8's, or the plain one. */
    XiaomiOverlayView mEyeViewToast;
    OverlayView mManager;
    final Handler updateBadgeHandler = new BadgeUpdateHandler(this);
    private final CallContentObserver mCallObserver = new CallContentObserver();
    private final GmailContentObserver mGmailObserver = new GmailContentObserver();
    /** The keys of each app's active notifications. */
    private final HashMap<PackageUserKey, HashSet<String>> mNotificationKeys = new HashMap<>();
    private final HashMap<String, Integer> mUnreadCounts = new HashMap<>();
    boolean mIsPrimeUser;
    private BillingHelper mBillingHelper;
    private final SharedPreferences.OnSharedPreferenceChangeListener mRotationPrefChangeHandler =
            new RotationPrefChangeHandler(this);
    /** A setting changed that the launcher takes only at its start, so it restarts on resume. */
    private boolean mShouldRestart;
    /** The desktop lock's state: locked again at each screen off. */
    private boolean mDesktopLocked;
    private final BroadcastReceiver mReceiver = new LauncherBroadcastReceiver(this);
    private final BroadcastReceiver mPhoneStateReceiver = new PhoneStateBroadcastReceiver();
    boolean mHasFocus;
    /** Whether the theme store has the focus, as it reports. */
    boolean mThemeHasFocus;
    /** 1 while a network is connected, 0 after it is lost. */
    int mNetworkEnable = 1;
    Runnable mWallpaperUpdateRunnable;
    /** The launcher-settings icon, where the second first-run cling points. */
    BubbleTextView mSettingView;
    SharedPreferences mSharedPrefs;
    AllAppsTransitionController mAllAppsController;

    static void clearExitSpringLoadedPending(Launcher launcher) {
        launcher.mExitSpringLoadedPending = false;
    }

    static void markShouldRestart(Launcher launcher) {
        launcher.mShouldRestart = true;
    }

    /** Shows the cling that points at the launcher-settings icon. */
    static void showSettingsCling(Launcher launcher, BubbleTextView settingView) {
        Cling cling = (Cling) launcher.getLayoutInflater().inflate(R.layout.cling_launcher_setting, null);
        int[] location = new int[2];
        settingView.getLocationInWindow(location);
        cling.findViewById(R.id.cling_text).setTranslationX(location[0]);
        cling.findViewById(R.id.cling_text).setTranslationY(location[1] + settingView.getHeight());
        cling.setOnClickListener(new SettingsClingListener(launcher, cling));
        launcher.addContentView(cling, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void lockDesktop(Launcher launcher) {
        launcher.mDesktopLocked = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = LauncherAppState.getInstance(this).setLauncher(this);

        mLauncherView = getLayoutInflater().inflate(R.layout.launcher, null);
        mDragLayer = (DragLayer) mLauncherView;
        mAppWidgetHost = new LauncherAppWidgetHost(this);
        mWidgetsView = mLauncherView.findViewById(R.id.widgets_view);
        ((ListView) mWidgetsView).setOnItemClickListener((parent, view, position, id) ->
                addAppWidgetFromPicker(mAllWidgets.get(position)));
        mLauncherView.findViewById(R.id.widget_button).setOnClickListener(new WidgetButtonClickListener(this));
        mLauncherView.findViewById(R.id.wallpaper_button).setOnClickListener(new WallpaperButtonClickListener(this));
        mWorkspace = (Workspace) mLauncherView.findViewById(R.id.workspace);
        mAppsView = (AllAppsContainerView) mLauncherView.findViewById(R.id.apps_view);
        mOverviewPanel = mLauncherView.findViewById(R.id.overview_panel);
        mAppsCustomizeLayout = (AppsCustomizeLayout) mLauncherView.findViewById(R.id.apps_customize_pane);
        mLauncherView.findViewById(R.id.all_apps_button).setOnClickListener(this);
        mAllAppsController = new AllAppsTransitionController(mLauncherView.findViewById(R.id.all_apps_button));
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        mLauncherView.findViewById(R.id.settings_button).setOnClickListener(new SettingsButtonClickListener(this));
        ViewGroup overviewButtons = (ViewGroup) mOverviewPanel;
        for (int i = 0; i < overviewButtons.getChildCount(); i++) {
            overviewButtons.getChildAt(i).setOnTouchListener(new OverviewButtonTouchListener(this));
        }
        mSlidingMenu = new SlidingMenu(this, R.id.sliding_menu_frame);
        mSlidingMenu.setContent(mLauncherView);
        setContentView(mSlidingMenu);
        getSupportFragmentManager().beginTransaction().replace(R.id.sliding_menu_frame, new SampleListFragment()).commit();
        if (SettingData.getIsFirstRunWelcome(this)) {
            LauncherLoadingTermsView termsView = (LauncherLoadingTermsView) getLayoutInflater().inflate(R.layout.launcher_terms, null);
            termsView.setLauncher(this);
            termsView.setBrother(mDragLayer);
            termsView.setSlidingMenuView(mSlidingMenu);
            addContentView(termsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        mModel.startLoader();
        new Handler(LauncherModel.getWorkerLooper()).post(new WallpaperCacheRunnable(this));
        mHandler.post(new AdInitRunnable(this));
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        registerReceiver(mEyeProtectionReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {getPackageName() + ".ACTION_APPLY_THEME", Intent.ACTION_SCREEN_ON,
                getPackageName() + "_editinfo_action", getPackageName() + ".action_register_content_observer",
                getPackageName() + ".action_register_notification_listener", getPackageName() + ".ACTION_UPDATE_UNREAD",
                "quick_setting_destroy", getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION",
                getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION", Intent.ACTION_WALLPAPER_CHANGED,
                getPackageName() + "_ACTION_FOCUS_STATE", "android.net.conn.CONNECTIVITY_CHANGE",
                getPackageName() + ".SHOW_JL_POPUP_ACTION"}) {
            filter.addAction(action);
        }
        registerReceiver(mReceiver, filter);
        registerReceiver(mPhoneStateReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        mCallObserver.launcher = this;
        mGmailObserver.launcher = this;
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, mCallObserver);
        getContentResolver().registerContentObserver(GMAIL_URI, true, mGmailObserver);
        Handler worker = new Handler(LauncherModel.getWorkerLooper());
        worker.post(() -> mCallObserver.onChange(false));
        worker.post(() -> mGmailObserver.onChange(false));
        registerBadgeListener();
        mBillingHelper = new BillingHelper(this, new Launcher$LauncherBillingListener(this));
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mRotationPrefChangeHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        if (mShouldRestart) {
            mShouldRestart = false;
            mHandler.post(new KillProcessAfterLoggingRunnable(this));
        }
        if ("pref_app_lock_time_exit_app".equals(SettingData.getAppLockTime(this))) {
            SettingData.setAppNeedLock(this, true);
        }
        if (SettingData.getDesktopHideNotificationBar(this)) {
            mHandler.post(new HideNotificationBarRunnable(this));
        }
        ArrayList<Runnable> callbacks = new ArrayList<>(mBindOnResumeCallbacks);
        mBindOnResumeCallbacks.clear();
        for (Runnable r : callbacks) {
            r.run();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAppWidgetHost.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAppWidgetHost.stopListening();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mScreenOffReceiver);
        mBillingHelper.destroy();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(mRotationPrefChangeHandler);
        unregisterReceiver(mEyeProtectionReceiver);
        unregisterReceiver(mReceiver);
        unregisterReceiver(mPhoneStateReceiver);
        getContentResolver().unregisterContentObserver(mCallObserver);
        getContentResolver().unregisterContentObserver(mGmailObserver);
        NotificationListener.removeNotificationsChangedListener();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            boolean alreadyOnHome = hasWindowFocus()
                    && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0;
            boolean wasOnWorkspace = mState == State.WORKSPACE && !mSlidingMenu.isMenuShowing();
            mHomeListener.onHomePressed();
            showWorkspace(alreadyOnHome);
            if (alreadyOnHome && wasOnWorkspace) {
                mWorkspace.post(new MoveToDefaultScreenRunnable(this));
            }
        }
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    @Override
    public void onBackPressed() {
        if (mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent(true);
        }
        showWorkspace(true);
    }

    /** Keeps a model callback for onResume while the launcher is paused. */
    private boolean waitUntilResume(Runnable run) {
        if (mPaused) {
            mBindOnResumeCallbacks.remove(run);
            mBindOnResumeCallbacks.add(run);
            return true;
        }
        return false;
    }

    void hideNotificationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    void setFullScreen(boolean enable) {
        if (enable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    boolean showWorkspace(boolean animated) {
        boolean changed = mState != State.WORKSPACE;
        ((View) mWorkspace.getParent()).setVisibility(View.VISIBLE);
        mAppsView.setVisibility(View.GONE);
        mWidgetsView.setVisibility(View.GONE);
        mAppsCustomizeLayout.setVisibility(View.GONE);
        mOverviewPanel.setVisibility(View.GONE);
        mState = State.WORKSPACE;
        return changed;
    }

    void showWorkspace(boolean animated, Runnable onCompleteRunnable) {
        showWorkspace(animated);
        if (onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }
    }

    /** Opens the theme store on its wallpapers. */
    void onClickWallpaperPicker(View v) {
        KKStoreTabHostActivity.start(this, "WALLPAPER", false);
    }

    void onClickAddWidgetButton(View v) {
        mOverviewPanel.setVisibility(View.GONE);
        mWidgetsView.setVisibility(View.VISIBLE);
        mState = State.WIDGETS;
        mWidgetsView.post(new WidgetsFocusRunnable(this));
    }

    /** Leaves a failed widget pick for the widget list again. */
    void exitSpringLoadedDragMode() {
        onClickAddWidgetButton(mWidgetsView);
    }

    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, int delay, Runnable onCompleteRunnable) {
        if (mExitSpringLoadedPending) {
            return;
        }
        mExitSpringLoadedPending = true;
        mHandler.postDelayed(new WidgetDropFinishRunnable(this, successfulDrop, onCompleteRunnable), delay);
    }

    private void addAppWidgetFromPicker(AppWidgetProviderInfo info) {
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        PendingRequestArgs args = new PendingRequestArgs(appWidgetId, info);
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.provider)) {
            configureOrAddAppWidget(args);
        } else {
            mPendingRequestArgs = args;
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider), REQUEST_BIND_APPWIDGET);
        }
    }

    private void configureOrAddAppWidget(PendingRequestArgs args) {
        if (args.info.configure != null) {
            mPendingRequestArgs = args;
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(args.info.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, args.appWidgetId), REQUEST_CREATE_APPWIDGET);
        } else {
            completeAddAppWidget(args.appWidgetId, args, null, null);
            mHandler.post(new ExitSpringLoadedAfterDropRunnable(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PendingRequestArgs args = mPendingRequestArgs;
        mPendingRequestArgs = null;
        if (args == null) {
            return;
        }
        if (requestCode == REQUEST_BIND_APPWIDGET) {
            if (resultCode == RESULT_OK) {
                configureOrAddAppWidget(args);
            } else {
                mAppWidgetHost.deleteAppWidgetId(args.appWidgetId);
                mHandler.post(new ExitSpringLoadedRunnable(this));
            }
        } else if (requestCode == REQUEST_CREATE_APPWIDGET) {
            CellLayout dropLayout = (CellLayout) mWorkspace.getPageAt(mWorkspace.getCurrentPage());
            dropLayout.setDropPending(true);
            mWorkspace.post(new CompleteTwoStageWidgetDropRunnable(this, resultCode, args.appWidgetId, args, dropLayout));
        }
    }

    void completeTwoStageWidgetDrop(int resultCode, int appWidgetId, PendingRequestArgs args) {
        if (resultCode == RESULT_OK) {
            AppWidgetHostView layout = mAppWidgetHost.createView(this, appWidgetId, args.info);
            mHandler.post(new CompleteAddAppWidgetRunnable(this, appWidgetId, args, layout, resultCode));
        } else {
            mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            mHandler.post(new ExitSpringLoadedOnResultRunnable(this, resultCode));
        }
    }

    /** Puts the new widget on the desktop, spanning the cells that its minimum size needs. */
    void completeAddAppWidget(int appWidgetId, PendingRequestArgs args, AppWidgetHostView hostView,
            AppWidgetProviderInfo appWidgetInfo) {
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId, args.info.provider);
        DeviceProfile grid = LauncherAppState.getIDP(this).getDeviceProfile(this);
        info.spanX = Math.max(1, (int) Math.ceil((double) args.info.minWidth
                / grid.calculateCellWidth(mWorkspace.getWidth(), LauncherAppState.getIDP(this).numColumns)));
        info.spanY = Math.max(1, (int) Math.ceil((double) args.info.minHeight
                / grid.calculateCellHeight(mWorkspace.getHeight(), LauncherAppState.getIDP(this).numRows)));
        mModel.addToWorkspace(info);
        addAppWidgetView(info, hostView != null ? hostView : mAppWidgetHost.createView(this, appWidgetId, args.info));
    }

    private void addAppWidgetView(final LauncherAppWidgetInfo info, AppWidgetHostView view) {
        view.setTag(info);
        view.setOnLongClickListener(v -> {
            mDragLayer.addResizeFrame(v, remove -> removeAppWidget(info));
            return true;
        });
        mWorkspace.addInScreen(view, info);
        mWorkspace.requestLayout();
    }

    void removeAppWidget(LauncherAppWidgetInfo info) {
        ArrayList<ItemInfo> items = new ArrayList<>();
        items.add(info);
        mWorkspace.removeItemsByMatcher(ItemInfoMatcher.ofItems(items));
        getModelWriter().deleteItemsFromDatabase(ItemInfoMatcher.ofItems(items));
        new DeleteAppWidgetIdTask(this, mAppWidgetHost, info).execute();
    }

    void bindAppWidget(LauncherAppWidgetInfo item) {
        if (waitUntilResume(new BindAppWidgetRunnable(this, item))) {
            return;
        }
        addAppWidgetView(item, mAppWidgetHost.createView(this, item.appWidgetId,
                AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId)));
    }

    void bindWidgetsRestored(ArrayList<LauncherAppWidgetInfo> widgets) {
        if (waitUntilResume(new BindWidgetsRestoredRunnable(this, widgets))) {
            return;
        }
        mWorkspace.removeItemsByMatcher(ItemInfoMatcher.ofItems(widgets));
        for (LauncherAppWidgetInfo widget : widgets) {
            bindAppWidget(widget);
        }
    }

    void bindAllWidgets(ArrayList<AppWidgetProviderInfo> widgets) {
        if (waitUntilResume(mBindAllWidgetsRunnable)) {
            mAllWidgets = widgets;
            return;
        }
        mAllWidgets = widgets;
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (AppWidgetProviderInfo widget : widgets) {
            labels.add(widget.loadLabel(getPackageManager()));
        }
        ((ListView) mWidgetsView).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    void showAppsView() {
        mSharedPrefs.edit().putBoolean("launcher.apps_view_shown", true).apply();
        // The drawer shows over the wallpaper alone, in the background colour chosen for it.
        ((View) mWorkspace.getParent()).setVisibility(View.INVISIBLE);
        int background = SettingData.getDrawerBgColor(this);
        mAppsView.setBackgroundColor(background);
        mAppsCustomizeLayout.setBackgroundColor(background);
        if ("horizontal".equals(SettingsProvider.getString(this, "ui_drawer_style", R.string.default_drawer_style))) {
            AppsCustomizePagedView pane = (AppsCustomizePagedView) mAppsCustomizeLayout.findViewById(R.id.apps_customize_pane_content);
            pane.setApps(new ArrayList<>(mAppsView.getApps()));
            mAppsCustomizeLayout.setScaleX(0.9f);
            mAppsCustomizeLayout.setScaleY(0.9f);
            mAppsCustomizeLayout.setVisibility(View.VISIBLE);
            ObjectAnimator.ofPropertyValuesHolder(mAppsCustomizeLayout, new PropertyListBuilder().scale(1f).build()).start();
            mOverviewPanel.setVisibility(View.GONE);
            mState = State.APPS;
            return;
        }
        mAppsView.setRecentApps(recentApps());
        if (SettingsProvider.getBooleanCustomDefault(this, "pref_enable_recent_apps_section", false)
                && !AppUtil.isPrimeUser(this)) {
            // Suggestions may load their icons from the network, so off the main thread.
            new Handler(LauncherModel.getWorkerLooper()).post(() -> {
                DrawerAdManager.getInstance().loadAd(getApplicationContext());
                mHandler.post(() -> mAppsView.setRecentApps(recentApps()));
            });
        }
        mAppsView.setVisibility(View.VISIBLE);
        mOverviewPanel.setVisibility(View.GONE);
        mState = State.APPS;
    }

    /**
     * With the drawer's recent-apps setting on, a row of the apps launched last, then the suggested
     * apps that the ad config allows a user without prime.
     */
    private ArrayList<AppInfo> recentApps() {
        ArrayList<AppInfo> recents = new ArrayList<>();
        if (!SettingsProvider.getBooleanCustomDefault(this, "pref_enable_recent_apps_section", false)) {
            return recents;
        }
        int row = LauncherAppState.getIDP(this).numColumns;
        for (String component : DrawerSortByFavoriteManager.getInstance(this).getRecentsFavoriteList()) {
            for (AppInfo app : mAppsView.getApps()) {
                if (recents.size() < row && app.componentName.flattenToString().equals(component)) {
                    recents.add(app);
                }
            }
        }
        if (!AppUtil.isPrimeUser(this)) {
            recents.addAll(DrawerAdManager.getInstance().getSuggestApps());
        }
        return recents;
    }

    void showOverviewMode() {
        mOverviewPanel.setVisibility(View.VISIBLE);
        mState = State.OVERVIEW;
        mOverviewPanel.post(new OverviewFocusRunnable(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.all_apps_button) {
            showAppsView();
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof SuggestAppInfo) {
            showStoreDialog(this, ((SuggestAppInfo) tag).mMarketUrl);
            return;
        }
        Intent intent = tag instanceof ShortcutInfo ? ((ShortcutInfo) tag).intent
                : tag instanceof AppInfo ? ((AppInfo) tag).getIntent() : null;
        if (intent != null && intent.getComponent() == null && intent.getPackage() == null) {
            intent = appForUri(intent);
        }
        if (intent == null) {
            return;
        }
        String packageName = intent.getComponent() == null ? intent.getPackage() : intent.getComponent().getPackageName();
        if (tag instanceof ShortcutInfo && !isPackageInstalled(packageName)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.abandoned_promises_title)
                    .setMessage(R.string.abandoned_promise_explanation)
                    .setPositiveButton(R.string.abandoned_clean_this, new AbandonedCleanListener(this, packageName))
                    .setNeutralButton(R.string.abandoned_search, new AbandonedSearchListener(this, v, packageName))
                    .create().show();
            return;
        }
        if (intent.getComponent() != null && isAppLocked(intent.getComponent())) {
            UnlockPatternActivity.startUnlockActivity(this, 1103, intent.getComponent().flattenToString(), null);
            return;
        }
        try {
            startActivity(intent);
            if (intent.getComponent() != null) {
                DrawerSortByFavoriteManager.getInstance(this).insertOrUpdate(intent.getComponent());
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Asks before a store page opens; each "later" is counted. */
    static void showStoreDialog(Activity activity, String link) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.store_dialog_message)
                .setPositiveButton(R.string.ok, new SuggestedAppOkListener(activity, link))
                .setNegativeButton(R.string.quick_set_default_launcher_later, new SuggestedAppLaterListener())
                .show();
    }

    /**
     * A URI shortcut opens in the app chosen for it. With several apps that take it and none chosen yet,
     * the user chooses one first and null is returned.
     */
    private Intent appForUri(Intent intent) {
        String uri = intent.toUri(0);
        String chosen = IconConfig.getUriComponent(this, uri);
        if (chosen != null) {
            return new Intent(intent).setPackage(ComponentName.unflattenFromString(chosen).getPackageName());
        }
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, 0)) {
            for (AppInfo app : mAppsView.getApps()) {
                if (app.componentName.getPackageName().equals(info.activityInfo.packageName)) {
                    if (!apps.contains(app)) {
                        apps.add(app);
                    }
                    break;
                }
            }
        }
        if (apps.size() < 2) {
            return apps.isEmpty() ? intent : new Intent(intent).setPackage(apps.get(0).componentName.getPackageName());
        }
        new AlertDialog.Builder(this).setTitle(R.string.choose_app_for_uri)
                .setAdapter(new ChooseAppsListAdapter(this, apps, this), new UriAppChoiceListener(this, apps, uri))
                .show();
        return null;
    }

    /** An app picked in app lock, while the lock is armed and a pattern is set. */
    private boolean isAppLocked(ComponentName cn) {
        return SettingData.getAppNeedLock(this) && !SettingData.getAppLockUnlockPattern(this).isEmpty()
                && SettingData.getSelectedApps(this).contains(cn.flattenToString() + ";");
    }

    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof BubbleTextView && !(v.getTag() instanceof SuggestAppInfo)) {
            ItemInfo info = (ItemInfo) v.getTag();
            EditInfoActivity.startActivity(this, info.id, String.valueOf(info.title),
                    info instanceof ShortcutInfo ? ((ShortcutInfo) info).iconBitmap : ((AppInfo) info).iconBitmap,
                    info.getTargetComponent(), info instanceof ShortcutInfo, null);
            return true;
        }
        if (v instanceof CellLayout && mState == State.WORKSPACE) {
            showOverviewMode();
            return true;
        }
        return false;
    }

    public static boolean isUnreadCountApp(String packageName) {
        return packageName.equals(sms_icon_name_default) || packageName.equals(phone_icon_name_default)
                || packageName.equals(gmail_icon_name);
    }

    /** The badge of an app: its notifications, else its unread count. */
    public int getBadgeCount(String packageName) {
        HashSet<String> notifications = mNotificationKeys.get(new PackageUserKey(packageName));
        if (notifications != null) {
            return notifications.size();
        }
        Integer unread = mUnreadCounts.get(packageName);
        return unread == null ? 0 : unread;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
    }

    boolean useVerticalBarLayout() {
        return LauncherAppState.getIDP(this).getDeviceProfile(this).isLandscape;
    }

    /**
     * Takes an edit from EditInfoActivity: the new title and icon of the desktop item with the
     * edited id, stored, and of the app in the drawer when the edit came from there or asks for it.
     */
    void refreshBubbleTextView(Intent intent) {
        long id = intent.getLongExtra("icon_id", -1);
        String title = intent.getStringExtra("icon_title");
        Bitmap icon = intent.getParcelableExtra("icon_bitmap");
        ComponentName cn = intent.getParcelableExtra("component_name");
        if (cn != null && icon != null) {
            ChangeIconPreference.getInstance(this).putValue(cn.getPackageName(), cn.getClassName(),
                    intent.getBooleanExtra("isReset", false) ? null : icon);
        }
        for (ShortcutAndWidgetContainer container : mWorkspace.getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view.getTag() instanceof ShortcutInfo && ((ShortcutInfo) view.getTag()).id == id) {
                    ShortcutInfo info = (ShortcutInfo) view.getTag();
                    info.title = title;
                    info.iconBitmap = icon != null ? icon : info.iconBitmap;
                    ((BubbleTextView) view).applyFromShortcutInfo(info);
                    getModelWriter().updateItemInDatabase(info);
                }
            }
        }
        if (id == -1 || intent.getBooleanExtra("isApplyInDrawer", false)) {
            if (cn != null) {
                ChangeIconPreference.getInstance(this).putTitle(cn.getPackageName(), cn.getClassName(),
                        intent.getBooleanExtra("isReset", false) ? null : title);
            }
            for (AppInfo app : mAppsView.getApps()) {
                if (app.componentName.equals(cn)) {
                    app.title = title;
                    app.iconBitmap = icon != null ? icon : app.iconBitmap;
                }
            }
            mAppsView.updateApps(new ArrayList<AppInfo>());
        }
    }

    void registerBadgeListener() {
        NotificationListener.setNotificationsChangedListener(this);
    }

    @Override
    public void onNotificationPosted(PackageUserKey key, boolean shouldBeFilteredOut) {
        if (shouldBeFilteredOut) {
            onNotificationRemoved(key);
        } else {
            addNotificationKey(key);
            mHandler.post(new BadgesUpdateRunnable(this, Collections.singleton(key)));
        }
    }

    @Override
    public void onNotificationRemoved(PackageUserKey key) {
        HashSet<String> keys = mNotificationKeys.get(key);
        if (keys != null) {
            keys.remove(key.mNotificationKey);
            if (keys.isEmpty()) {
                mNotificationKeys.remove(key);
            }
            mHandler.post(new BadgesUpdateRunnable(this, Collections.singleton(key)));
        }
    }

    @Override
    public void onNotificationFullRefresh(List<StatusBarNotification> notifications) {
        HashSet<PackageUserKey> updated = new HashSet<>(mNotificationKeys.keySet());
        mNotificationKeys.clear();
        if (notifications != null) {
            for (StatusBarNotification notification : notifications) {
                PackageUserKey key = NotificationListener.keyOf(notification);
                addNotificationKey(key);
                updated.add(key);
            }
        }
        mHandler.post(new BadgesUpdateRunnable(this, updated));
    }

    private void addNotificationKey(PackageUserKey key) {
        if (!mNotificationKeys.containsKey(key)) {
            mNotificationKeys.put(key, new HashSet<String>());
        }
        mNotificationKeys.get(key).add(key.mNotificationKey);
    }

    void setMmsOrPhoneOrGmailNum(String name, int count) {
        mUnreadCounts.put(name, count);
        mHandler.post(new MissedCountBadgeRunnable(this, name, count));
    }

    /** Missed calls not yet seen; 0 without leave to read the call log. */
    int getMissCallCount() {
        try (Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
                new String[] {String.valueOf(CallLog.Calls.MISSED_TYPE), "1"}, null)) {
            return c == null ? 0 : c.getCount();
        } catch (SecurityException e) {
            return 0;
        }
    }

    /** Unread conversations in the inboxes of the Gmail accounts; 0 where Gmail can't be read. */
    int getUnreadGmailCount() {
        int unread = 0;
        for (Account account : AccountManager.get(this).getAccountsByType("com.google")) {
            try (Cursor c = getContentResolver().query(Uri.withAppendedPath(GMAIL_URI, account.name + "/labels"),
                    LabelsQuery.PROJECTION, null, null, null)) {
                while (c != null && c.moveToNext()) {
                    if ("^i".equals(c.getString(2))) {
                        unread += c.getInt(0);
                    }
                }
            } catch (RuntimeException e) {
                // no Gmail, or no leave to read it
            }
        }
        return unread;
    }

    /** Reads the unread count of the given app again. */
    static void refreshUnreadCount(Launcher launcher, String componentName) {
        ComponentName cn = ComponentName.unflattenFromString(componentName);
        if (cn == null) {
            return;
        }
        Handler worker = new Handler(LauncherModel.getWorkerLooper());
        if (cn.getPackageName().equals(phone_icon_name_default)) {
            worker.post(() -> launcher.mCallObserver.onChange(false));
        } else if (cn.getPackageName().equals(gmail_icon_name)) {
            worker.post(() -> launcher.mGmailObserver.onChange(false));
        }
    }

    void onClickSettingsButton(View v) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    void startMarketIntentForPackage(View v, String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    ModelWriter getModelWriter() {
        return mModel.getWriter();
    }

    // Model callbacks, on the main thread.

    void startBinding() {
        mBindOnResumeCallbacks.clear();
        mWorkspace.removeAllViews();
        mWorkspace.getScreen(0);
        mWorkspace.setAlpha(0f);
    }

    void bindItems(ArrayList<ItemInfo> items, int start, int end, boolean forceAnimateIcons) {
        if (waitUntilResume(new BindItemsRunnable(this, items, start, end, forceAnimateIcons))) {
            return;
        }
        ArrayList<Animator> bounceAnims = new ArrayList<>();
        int newItemsScreen = -1;
        for (int i = start; i < end; i++) {
            if (items.get(i) instanceof LauncherAppWidgetInfo) {
                bindAppWidget((LauncherAppWidgetInfo) items.get(i));
                continue;
            }
            ShortcutInfo item = (ShortcutInfo) items.get(i);
            BubbleTextView icon = new BubbleTextView(this);
            icon.applyFromShortcutInfo(item);
            icon.setOnClickListener(this);
            icon.setOnLongClickListener(this);
            mWorkspace.addInScreen(icon, item);
            if (forceAnimateIcons) {
                icon.setScaleX(0f);
                icon.setScaleY(0f);
                bounceAnims.add(ObjectAnimator.ofPropertyValuesHolder(icon,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f)));
                newItemsScreen = item.screenId;
            }
        }
        if (!bounceAnims.isEmpty()) {
            Runnable startBounceAnimRunnable = new BounceAnimationRunnable(this, new AnimatorSet(), bounceAnims);
            if (newItemsScreen != mWorkspace.getCurrentPage()) {
                mWorkspace.postDelayed(new SnapToNewAppsPageRunnable(this, newItemsScreen, startBounceAnimRunnable), NEW_APPS_PAGE_MOVE_DELAY);
            } else {
                mWorkspace.postDelayed(startBounceAnimRunnable, NEW_APPS_ANIMATION_DELAY);
            }
        }
        mWorkspace.requestLayout();
    }

    void bindAppsAdded(ArrayList<Integer> newScreens, ArrayList<ItemInfo> addNotAnimated,
            ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps) {
        if (waitUntilResume(new BindAppsAddedRunnable(this, newScreens, addNotAnimated, addAnimated, addedApps))) {
            return;
        }
        for (int screenId : newScreens) {
            mWorkspace.getScreen(screenId);
        }
        bindItems(addNotAnimated, 0, addNotAnimated.size(), false);
        bindItems(addAnimated, 0, addAnimated.size(), true);
        mAppsView.addApps(addedApps);
    }

    void finishFirstPageBind(ViewOnDrawExecutor executor) {
        if (waitUntilResume(new FinishFirstPageBindRunnable(this, executor))) {
            return;
        }
        mWorkspace.animate().alpha(1f).setDuration(150).withEndAction(new LoadAnimationCompletedRunnable(this, executor)).start();
    }

    void finishBindingItems() {
        if (waitUntilResume(new FinishBindingItemsRunnable(this))) {
            return;
        }
        mHandler.post(new RemoveProgressBarRunnable(this));
        if (!SettingData.getIsFirstRunWelcome(this) && SettingData.getIsFirstRunShowHoldBackgroundCling(this)) {
            Cling cling = (Cling) getLayoutInflater().inflate(R.layout.cling_hold_background, null);
            cling.setOnClickListener(new HoldBackgroundClingListener(this, cling));
            addContentView(cling, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mWorkspace.getViewTreeObserver().addOnDrawListener(new FirstDrawListener(this));
        if (SettingsProvider.getBooleanCustomDefault(this, "pref_allowRotation", Utilities.getAllowRotationDefaultValue(this))) {
            mHandler.postDelayed(new UnlockOrientationRunnable(this), NEW_APPS_ANIMATION_DELAY);
        }
    }

    void bindAllApplications(ArrayList<AppInfo> apps) {
        if (waitUntilResume(mBindAllApplicationsRunnable)) {
            mTmpAppsList = apps;
            return;
        }
        mAppsView.setApps(apps);
    }

    void bindAppsUpdated(ArrayList<AppInfo> apps) {
        if (waitUntilResume(new BindAppsUpdatedRunnable(this, apps))) {
            return;
        }
        mAppsView.updateApps(apps);
    }

    void bindShortcutsChanged(ArrayList<ShortcutInfo> updated, final ArrayList<ShortcutInfo> removed, UserHandle user) {
        if (waitUntilResume(new BindShortcutsChangedRunnable(this, updated, removed, user))) {
            return;
        }
        mWorkspace.updateShortcuts(updated);
        mWorkspace.removeItemsByMatcher(ItemInfoMatcher.ofItems(removed));
    }

    void bindRestoreItemsChange(HashSet<ItemInfo> updates) {
        if (waitUntilResume(new BindRestoreItemsChangeRunnable(this, updates))) {
            return;
        }
        mWorkspace.updateShortcuts(updates);
    }

    void bindWorkspaceComponentsRemoved(HashSet<String> packageNames, HashSet<ComponentName> components, UserHandle user) {
        if (waitUntilResume(new BindComponentsRemovedRunnable(this, packageNames, components, user))) {
            return;
        }
        mWorkspace.removeItemsByMatcher(ItemInfoMatcher.ofPackages(packageNames, user));
        for (String packageName : packageNames) {
            DrawerSortByFavoriteManager.getInstance(this).deleteItemFromDB(packageName);
        }
    }

    void bindAppInfosRemoved(ArrayList<AppInfo> appInfos) {
        if (waitUntilResume(new BindAppInfosRemovedRunnable(this, appInfos))) {
            return;
        }
        mAppsView.removeApps(appInfos);
    }
}
