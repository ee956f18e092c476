/*
 * Tab page that shows, in a grid, the store themes not yet on disk whose first category is Latest.
 * The host calls initViews to find the grid and loadAdapter when the page is shown. Only the first
 * loadAdapter after creation or after resetData builds the list from the cached config and
 * attaches a ThemeLatestAdapter. refreshData refills that same list in place and notifies the
 * adapter; when the list is empty and no dialog is up, it first shows a loading dialog, schedules
 * a config update and posts a timeout. Parsing follows the category screen's, but it dismisses an
 * open dialog as soon as a cached config can be read.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.Toast;

import com.welrovan.theme.IconConfig;
import com.welrovan.theme.R;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.LoadingDialog;
import com.welrovan.theme.store.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeLatestView extends TabView {
    public static String testModeAction = "action_test_mode";
    public static String uninstalledThemeAction = "action_uninstalled_theme";
    private GridView gridView;
    private ThemeLatestAdapter adapter;
    List<ThemeInfo> themeList;
    private ProgressDialog progressDialog;
    private String configJson;
    private int orderCounter = 0;
    Handler handler = new Handler();
    /**
     * True until loadAdapter has built the adapter.
     */
    private boolean firstLoad = true;
    /**
     * Each constructor casts its context to Activity, so this view must be created with an
     * Activity context or construction fails with ClassCastException.
     */
    Activity activity;

    public ThemeLatestView(Context context) {
        super(context);
        this.activity = (Activity) context;
        inflateLayout();
    }

    public ThemeLatestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        inflateLayout();
    }

    public ThemeLatestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (Activity) context;
        inflateLayout();
    }

    private void inflateLayout() {
        // Attaches the inflated layout to this view, which is what lets initViews find the grid by
        // id.
        LayoutInflater.from(activity).inflate(R.layout.theme_latest_view, this, true);
    }

    private void reloadThemes() {
        if (themeList != null) {
            themeList.clear();
        } else {
            themeList = new ArrayList<>();
        }
        // Clears rather than replaces, so the list instance handed to the adapter is the one
        // refilled.
        loadThemesFromConfig();
    }

    final void dismissProgress() {
        // Always nulls the field, so the guard in refreshData can show a new dialog next time.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }

    private void loadThemesFromConfig() {
        String json = null;
        try {
            json = ThemeConfigService.readCachedConfig();
        } catch (Exception ex) {
        }
        if (json != null) {

            // The dialog closes once a cached config is readable and before parsing, so it also
            // closes when parsing then fails.
            if (progressDialog != null && progressDialog.isShowing()) {
                dismissProgress();
            }

            // Collects every theme not yet saved, in config order, before filtering; a parse
            // failure in this loop leaves themeList empty.
            ArrayList<ThemeInfo> infos = new ArrayList<>();
            ThemeInfo info;
            try {
                JSONObject object = new JSONObject(json);
                JSONArray themeArray = object.getJSONArray("themes");
                for (int i = 0; i < themeArray.length(); i++) {
                    object = themeArray.getJSONObject(i);
                    info = new ThemeInfo();
                    info.name = object.optString("theme_name");
                    info.savePath = StoragePaths.THEME_PATH;
                    info.themeId = object.optInt("theme_id");
                    info.likeCount = object.optInt("theme_like");
                    info.zipSize = object.optDouble("zip_size");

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

                    info.zipUrl = IconConfig.resolveUrl(object.optString("zip_url"));
                    info.isOnline = true;
                    info.isStoreTheme = true;
                    info.storeInfo = object.toString();
                    info.isDownloaded = false;
                    info.packageName = "com.welrovan.theme." + info.name;
                    // Removes the 19-character "com.welrovan.theme." prefix so the file check uses
                    // the bare theme name.
                    String packageName = info.packageName.substring(19);
                    File destFile = new File(info.savePath + packageName);
                    // Themes already present under THEME_PATH are left out. Position counts the
                    // listed themes across reloads, because orderCounter is never reset.
                    if (!destFile.exists()) {
                        info.position = orderCounter++;
                        infos.add(info);
                    }
                }

                for (int i = 0; i < infos.size(); i++) {
                    info = infos.get(i);
                    // The match ignores case and uses the first category only: a theme that lists
                    // Latest second is not shown, and one with no category matches nothing.
                    if ("Latest".equalsIgnoreCase(info.category)) {
                        themeList.add(info);
                    }
                }
                Random random = new Random();
                // One chance in four of shuffling, since nextInt(4) returns 0 to 3.
                int int1 = random.nextInt(4);
                if (int1 == 0) {
                    Collections.shuffle(themeList);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void refreshData() {
        // A load starts only with no dialog showing, configJson null and an empty list; without a
        // network a toast is shown instead.
        if (progressDialog == null && configJson == null && themeList.size() == 0) {
            boolean hasWorkingNetwork = IconConfig.isNetworkAvailable(activity);
            if (hasWorkingNetwork == false) {
                Toast.makeText(activity,
                        "Network is not available, please check",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The loading dialog can be cancelled with back but not by touching outside it.
                progressDialog = new LoadingDialog(activity, R.style.loading_dialog);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                ThemeConfigService.scheduleConfigUpdate(activity);
                // The timeout runnable is posted for 5000 ms after the update request.
                handler.postDelayed(new LatestLoadTimeoutRunnable(this), 5000);

            }
        }
        // Reloads on every call, so a config cached by then fills the list right away.
        reloadThemes();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        gridView = (GridView) findViewById(R.id.latest_grid);
    }

    @Override
    protected final void resetData() {
        super.resetData();
        // Sets the first-load flag again so the next loadAdapter rebuilds the released adapter.
        firstLoad = true;
        if (themeList != null) {
            themeList.clear();
        }
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    protected final void loadAdapter() {
        super.loadAdapter();
        // Only the first call after construction or resetData rebuilds; later calls, such as each
        // tab switch, leave the adapter as it is.
        if (firstLoad) {
            reloadThemes();
            if (adapter != null) {
                // Any previous adapter is released before it is replaced.
                adapter.release();
            }
            adapter = new ThemeLatestAdapter(activity, themeList);
            adapter.init();
            gridView.setNumColumns(activity.getResources().getInteger(R.integer.theme_grid_columns));
            gridView.setAdapter(adapter);
            firstLoad = false;
        }
    }

}
