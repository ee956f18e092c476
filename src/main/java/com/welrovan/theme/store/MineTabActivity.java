/*
 * Shows the user's themes, icon packs and wallpapers as three tab views in a ViewPager, kept in
 * step with a ThemeTab bar. onCreate creates each tab, gives the first two the current theme
 * package, loads them, and registers one receiver for two broadcast actions. Lifecycle calls are
 * passed to the three tabs: onActivityResult and onStart to all of them, onDestroy through
 * onReset. When needsReload is set, the next onStart reloads all three tabs and clears the flag.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.analytics.agent.AnalyticsAgent;
import com.liblauncher.util.LauncherManager;
import com.welrovan.theme.IconConfig;
import com.welrovan.theme.store.util.StoreInitializer;
import com.welrovan.theme.R;
import com.welrovan.theme.store.config.WpaperConfigService;

import java.util.ArrayList;

public class MineTabActivity extends Activity implements ViewPager.OnPageChangeListener {
    public static boolean hasChanged = false;

    TabView iconTab;
    TabView iconPackTab;
    private TabView wallpaperTab;

    /**
     * Package-visible; when true, the next onStart reloads every tab once and resets it to false.
     */
    boolean needsReload;

    private BroadcastReceiver themeReceiver;

    private ThemeTab tabBar;
    private ViewPager pager;
    /**
     * Page order matches the tab bar indices 0, 1 and 2.
     */
    private ArrayList<View> pages = new ArrayList<View>();
    private int currentTab;


    protected final void selectTab(int index) {
        // The index check keeps onPageSelected from calling setCurrentItem again for the page
        // already shown.
        if (currentTab != index && pager != null) {
            currentTab = index;
            pager.setCurrentItem(currentTab);

            tabBar.selectTab(currentTab);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        iconTab.onActivityResult(requestCode, resultCode, data);
        iconPackTab.onActivityResult(requestCode, resultCode, data);
        wallpaperTab.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle mBundle) {
        StoreInitializer.initialize();
        super.onCreate(mBundle);
        setContentView(R.layout.activity_mine_tab);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String currentPackage = IconConfig.getThemePackage(this);

        iconTab = (TabView) LayoutInflater.from(this).inflate(R.layout.view_mine_theme, null);
        // The current package is set before onLoad so each tab can mark the applied entry while
        // loading.
        iconTab.setCurrentPackage(currentPackage);
        iconTab.onLoad(mBundle);
        iconPackTab = new MineIconPackView(this);
        iconPackTab.setCurrentPackage(currentPackage);
        iconPackTab.onLoad(mBundle);
        wallpaperTab = new MineWallpaperView(this);
        wallpaperTab.onLoad(mBundle);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }

        tabBar = (ThemeTab) findViewById(R.id.theme_tab);
        pager = (ViewPager) findViewById(R.id.view_pager);

        pages.add(iconTab);
        tabBar.addTab(0, getString(R.string.mine_tab_theme), new MineTabFirstListener(this));
        pages.add(iconPackTab);
        tabBar.addTab(1, getString(R.string.mine_tab_icon_pack), new MineTabSecondListener(this));
        pages.add(wallpaperTab);
        tabBar.addTab(2, getString(R.string.mine_tab_wallpaper), new MineTabThirdListener(this));

        // An EXTRA_CURRENT_THEME of 1 opens the icon pack tab; any other value or no extra opens
        // the first tab.
        if (getIntent().getIntExtra("EXTRA_CURRENT_THEME", 0) == 1) {
            currentTab = 1;
        } else {
            currentTab = 0;
        }
        pager.setAdapter(new ThemePageAdapter(pages));
        // Pager and tab bar are set directly because selectTab would do nothing when the index
        // equals currentTab.
        pager.setCurrentItem(currentTab);

        tabBar.selectTab(currentTab);
        pager.setOnPageChangeListener(this);

        themeReceiver = new MineTabRefreshReceiver(this);
        // The same receiver is registered for two actions; the single unregisterReceiver in
        // onDestroy removes both registrations.
        registerReceiver(themeReceiver, new IntentFilter(ThemeBroadcasts.ACTION_REFRESH));
        registerReceiver(themeReceiver, new IntentFilter(ThemeTestModeAction.ACTION));
        WpaperConfigService.start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iconTab != null) {
            // Each tab releases its adapter and data after the activity's own destroy.
            iconTab.onReset();
        }
        if (iconPackTab != null) {
            iconPackTab.onReset();
        }
        if (wallpaperTab != null) {
            wallpaperTab.onReset();
        }
        unregisterReceiver(themeReceiver);

        LauncherManager.clearLeaks(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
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
        if (iconTab != null) {
            iconTab.onStart();
        }
        if (iconPackTab != null) {
            iconPackTab.onStart();
        }
        if (wallpaperTab != null) {
            wallpaperTab.onStart();
        }
        if (needsReload) {
            // Reloads run after each tab's onStart.
            iconTab.reload();
            iconPackTab.reload();
            wallpaperTab.reload();
            needsReload = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
