/*
 * Shows, in a grid, the store themes of one category that are not yet on disk. onCreate takes the
 * category name from the intent, fills themeList from the cached JSON config through reloadThemes
 * and loadThemesFromConfig, hands that list to a ThemeCategoryAdapter and registers one receiver
 * under two filters. refreshThemes refills the same list object in place and notifies the adapter.
 * When nothing is loaded and no dialog is up, it first shows a progress dialog, asks
 * ThemeConfigService for an update and posts a timeout runnable. onDestroy cancels pending posts,
 * clears the list, releases the adapter and unregisters the receiver.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.theme.IconConfig;
import com.welrovan.theme.R;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.StoragePaths;
import com.welrovan.theme.store.util.StoreInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeEachCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView titleView;
    private LinearLayout backLayout;
    private GridView gridView;
    private ThemeCategoryAdapter adapter;
    private String category;
    /**
     * Created by the first reloadThemes and then reused: later reloads clear and refill this same
     * instance, which is the one passed to the adapter.
     */
    List<ThemeInfo> themeList;
    private BroadcastReceiver receiver;
    private ProgressDialog progressDialog;
    /**
     * Set by each loadThemesFromConfig; refreshThemes dismisses its dialog only once this is
     * non-null.
     */
    private String configJson;
    /**
     * Grows across reloads and is never reset, and it counts every theme not on disk, matched or
     * not; with four such themes on the first load, the next load numbers from 4.
     */
    private int orderCounter = 0;
    boolean isLoading;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StoreInitializer.initialize();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_each_category);
        // The status bar color applies from Lollipop on, and only when the window draws the bar
        // backgrounds and is not translucent, hence the two flag changes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar));
        }
        backLayout = (LinearLayout) findViewById(R.id.category_back);
        titleView = (TextView) findViewById(R.id.category_title);
        gridView = (GridView) findViewById(R.id.category_grid);

        // If the extra is missing, category is null and the category.trim() call in the filter
        // step throws inside the parse try, so the list stays empty and configJson is reset to
        // null.
        category = (String) getIntent().getSerializableExtra("wallpaper_data");
        titleView.setText(category);
        // The list must be filled before the adapter below is built around it.
        reloadThemes();
        backLayout.setOnClickListener(this);

        if (adapter != null) {
            adapter.release();
        }
        adapter = new ThemeCategoryAdapter(this, themeList);
        adapter.init();
        gridView.setNumColumns(getResources().getInteger(R.integer.theme_grid_columns));
        gridView.setAdapter(adapter);
        receiver = new ThemeEachCategoryReceiver(this);
        // The same receiver is registered under two filters; the single unregisterReceiver in
        // onDestroy removes both registrations.
        registerReceiver(receiver, new IntentFilter(ThemeBroadcasts.ACTION));
        registerReceiver(receiver, new IntentFilter(ThemeTestModeAction.ACTION));
        MobclickThemeReceiver.logEvent(getApplicationContext(), "theme_click_category_para");
    }

    /**
     * Clears the existing list instead of replacing it, so the list instance handed to the adapter
     * stays the one being refilled from the cached config.
     */
    private void reloadThemes() {
        if (themeList != null) {
            themeList.clear();
        } else {
            themeList = new ArrayList<>();
        }
        loadThemesFromConfig();
    }

    /**
     * Nulls the field after dismissing, which lets the guard in refreshThemes show a new dialog
     * later; with no dialog it does nothing.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Reads the cached config; a read failure, a missing cache or a parse error leaves configJson
     * null, which refreshThemes treats as "not loaded yet".
     */
    private void loadThemesFromConfig() {
        configJson = null;
        try {
            configJson = ThemeConfigService.readCachedConfig();
        } catch (Exception ex) {
        }
        if (configJson != null) {
            // The first pass collects every theme not yet saved, whatever its category; matching
            // happens afterwards, so a parse failure in this loop leaves themeList empty.
            ArrayList<ThemeInfo> infos = new ArrayList<>();
            ThemeInfo info;
            try {
                JSONObject object = new JSONObject(configJson);
                JSONArray themeArray = object.getJSONArray("themes");
                for (int i = 0; i < themeArray.length(); i++) {
                    object = themeArray.getJSONObject(i);
                    info = new ThemeInfo();
                    info.name = object.optString("theme_name");
                    info.savePath = StoragePaths.THEME_PATH;
                    // The opt getters fall back instead of throwing when a key is missing: 0 for
                    // the int fields and NaN for zip_size.
                    info.zipSize = object.optDouble("zip_size");
                    info.themeId = object.optInt("theme_id");
                    info.likeCount = object.optInt("theme_like");

                    // A required key ("theme_preview", "category_name") that is absent throws
                    // JSONException, which the outer catch takes, dropping this theme and every
                    // theme after it, and the config is read as not loaded.
                    info.previewUrls.clear();
                    JSONArray array = object.getJSONArray("theme_preview");
                    for (int m = 0; m < array.length(); m++) {
                        String url = IconConfig.resolveUrl(array.getString(m));
                        info.previewUrls.add(url);
                    }
                    // An empty preview array leaves the theme without a preview URL.
                    if (!info.previewUrls.isEmpty()) {
                        info.previewUrl = info.previewUrls.get(0);
                    }
                    info.categories.clear();
                    JSONArray jsonArray = object.getJSONArray("category_name");
                    for (int a = 0; a < jsonArray.length(); a++) {
                        info.categories.add(jsonArray.getString(a));
                    }
                    if (!info.categories.isEmpty()) {
                        info.category = info.categories.get(0);
                    }
                    info.newHotTag = object.optInt("new_hot_tag");
                    info.zipUrl = IconConfig.resolveUrl(object.optString("zip_url"));
                    info.isOnline = true;
                    info.isStoreTheme = true;
                    info.storeInfo = object.toString();
                    info.isDownloaded = false;
                    // substring(19) cuts off the 19-character "com.welrovan.theme." prefix again,
                    // leaving just the theme name, e.g. "Blue" checks THEME_PATH + "Blue".
                    info.packageName = "com.welrovan.theme." + info.name;
                    String packageName = info.packageName.substring(19);
                    File destFile = new File(info.savePath + packageName);
                    // Only themes whose path under THEME_PATH does not exist are listed, so
                    // downloaded themes drop out of this screen.
                    if (!destFile.exists()) {
                        info.position = orderCounter++;
                        infos.add(info);
                    }
                }


                for (int i = 0; i < infos.size(); i++) {
                    info = infos.get(i);
                    // The match ignores case and trims only the requested category, not the
                    // theme's own; a theme without a category matches none.
                    if (category.trim().equalsIgnoreCase(info.category)) {
                        themeList.add(info);
                    }
                }
                Random random = new Random();
                // nextInt(4) yields 0 to 3, so about one load in four shuffles the list; otherwise
                // themes keep their config order.
                int int1 = random.nextInt(4);
                if (int1 == 0) {
                    Collections.shuffle(themeList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing it means a later refreshThemes that finds an empty list shows the
                // dialog and requests an update again.
                configJson = null;
            }
        }
    }

    public final void refreshThemes() {
        // Starts a load only when no dialog is showing, no config was read and the list is empty.
        // Example: a first open with no cache shows the dialog and schedules an update; a later
        // call after the cache appears reads it, fills the list and dismisses the dialog below.
        if (progressDialog == null && configJson == null && themeList.size() == 0) {
            boolean hasWorkingNetwork = IconConfig.isNetworkAvailable(this);
            if (hasWorkingNetwork == false) {
                Toast.makeText(this, "Network is not available, please check",
                        Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                ThemeConfigService.scheduleConfigUpdate(this);
                // The timeout fires after 10000 ms unless onDestroy removes it first.
                handler.postDelayed(new ReloadTimeoutRunnable(this), 10000);
            }
        }
        reloadThemes();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // With no readable config, the dialog stays up after this call.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (configJson != null) {
                dismissProgress();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.category_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (themeList != null) {
            themeList.clear();
        }

        if (adapter != null) {
            adapter.release();
        }

        unregisterReceiver(receiver);
    }
}
