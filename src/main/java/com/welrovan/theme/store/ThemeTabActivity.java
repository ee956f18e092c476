/*
 * Hosts the theme store's Latest and Category pages in a ViewPager under a ThemeTab bar. onCreate
 * checks storage permission, sets a static small-screen flag, builds both TabView pages, adds one
 * tab per page, registers a receiver and requests a config update. Swipes reach selectPage through
 * onPageSelected; selectPage keeps the pager and the tab bar on the same index and has the shown
 * page load its adapter. onStart loads both pages' adapters and refreshes both once when
 * needsRefresh is set. onDestroy resets both pages.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.welrovan.theme.IconConfig;
import com.welrovan.theme.R;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.DensityUtil;
import com.liblauncher.util.LauncherManager;

import java.util.ArrayList;

public class ThemeTabActivity extends AppCompatActivity implements
        ViewPager.OnPageChangeListener {

    private ThemeTab tabBar;
    private ViewPager viewPager;
    /**
     * Index into pages, which equals the tab index because both are added in the same order.
     */
    private int currentPage;
    private BroadcastReceiver receiver;
    private ArrayList<View> pages = new ArrayList<>();
    /**
     * Static and only ever set to true, so once set it stays true for later instances too.
     */
    public static boolean isSmallScreen = false;
    TabView latestView;
    TabView categoryView;
    /**
     * Read and cleared in onStart, where it triggers one refresh of both pages.
     */
    boolean needsRefresh;

    /**
     * 表对应的页面
     *
     * @param page 页
     */
    protected final void selectPage(int page) {
        // setCurrentItem fires onPageSelected, which calls back into this method; the inequality
        // check stops that second call from doing anything but loading the adapter.
        if (currentPage != page && viewPager != null) {
            currentPage = page;
            viewPager.setCurrentItem(currentPage);
            tabBar.selectTab(currentPage);
        }

        if (page == 0 && latestView != null) {
            latestView.loadAdapter();
        }
        if (page == 1 && categoryView != null) {
            categoryView.loadAdapter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_tab);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /**
         *判断是否获取权限
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readExternalStorage = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeExternalStorage = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (readExternalStorage == PackageManager.PERMISSION_GRANTED
                    && writeExternalStorage == PackageManager.PERMISSION_GRANTED) {
            } else {
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        || shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new android.support.v7.app.AlertDialog.Builder(this).setMessage(R.string.storage_permission_message).setCancelable(false)
                            .setPositiveButton(R.string.storage_permission_confirm, new PermissionDialogListener(this)).show();
                } else {
                    // Otherwise the activity closes with a toast when storage access is missing.
                    if (!DensityUtil.hasStorageAccess(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(),R.string.storage_permission_denied,Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            }
        }

        //屏幕适配
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int density = dm.densityDpi;
        int widthPixels = display.getWidth();
        int heightPixels = display.getHeight();
        // The diagonal in pixels divided by density gives inches; 480x800 at 240 dpi gives about
        // 933 / 240 = 3.89, which is under 4.1, so the screen counts as small.
        float sqrt = (float) Math.sqrt(widthPixels * widthPixels + heightPixels * heightPixels);
        float result = sqrt / density;
        if (result < 4.1) {
            isSmallScreen = true;
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }

        String perPkgName = IconConfig.getThemePackage(this);
        latestView = new ThemeLatestView(this);
        // Each page finds its views before it is added to the pager.
        latestView.initViews(savedInstanceState);
        categoryView = new ThemeCategoryView(this);
        categoryView.setThemePackageName(perPkgName);
        categoryView.initViews(savedInstanceState);
        tabBar = (ThemeTab) findViewById(R.id.theme_tab);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pages.add(latestView);
        // Tab ids 0 and 1 match the page order in pages, which selectPage and ThemeTab.selectTab
        // rely on.
        tabBar.addTab(0, getString(R.string.tab_latest), new LatestTabClickListener(this));
        pages.add(categoryView);
        tabBar.addTab(1, getString(R.string.tab_category), new CategoryTabClickListener(this));

        currentPage = 0;
        ThemePageAdapter adapter = new ThemePageAdapter(pages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
        tabBar.selectTab(currentPage);
        // The listener is set after the initial selection; page 0's adapter is first loaded in
        // onStart.
        viewPager.setOnPageChangeListener(this);

        receiver = new ThemeTabReceiver(this);
        registerReceiver(receiver, new IntentFilter(
                ThemeBroadcasts.ACTION));
        registerReceiver(receiver, new IntentFilter(
                ThemeTestModeAction.ACTION));

        ThemeConfigService.scheduleConfigUpdate(this);
        MobclickThemeReceiver.logEvent(getApplicationContext(), "ThemeStore", "themeStoreOnCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear up
        if (categoryView != null) {
            categoryView.resetData();
        }
        // For ThemeLatestView, resetData clears the list, releases the adapter and resets its
        // first-load flag.
        if (latestView != null) {
            latestView.resetData();
        }
        // One call removes the receiver's registrations under both filters.
        unregisterReceiver(receiver);
        LauncherManager.cleanup(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both pages load their adapters on every start, not only the visible one; for
        // ThemeLatestView, only the first call builds anything.
        if (categoryView != null) {
            categoryView.loadAdapter();
        }
        if (latestView != null) {
            latestView.loadAdapter();
        }

        if (needsRefresh) {
            latestView.refreshData();
            categoryView.refreshData();
            needsRefresh = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
