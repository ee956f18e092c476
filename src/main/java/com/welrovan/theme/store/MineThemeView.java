/*
 * Builds the MINE tab's theme list in reload, in this order: the fixed own packages, one store
 * theme per folder under THEME_PATH, config details for those store themes, and finally the
 * applied mark. The shared themes list backs the adapter created in onLoad, so reload only works
 * after onLoad. onLoad also registers a receiver for "uninstall_theme" that deletes a theme and
 * reloads, and onReset unregisters it. A tap opens ThemeApplyActivity with the tapped theme and
 * its position.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.theme.IconConfig;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.model.ThemeInfo;
import com.welrovan.theme.store.util.DensityUtil;
import com.welrovan.theme.store.util.StoragePaths;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * The MINE tab's themes: the launcher's own theme packages and the store themes on the storage;
 * the applied one is marked, and a tap opens its detail screen.
 */
public class MineThemeView extends TabView {
    /** The launcher's own themes, as the detail screen knows their previews. */
    static final String[] OWN_THEMES = {"com.oro.launcher.o.s8", "com.oro.launcher.o.s8_no_unity", "com.oro.launcher.Native",
            "com.oro.launcher.o", "com.oro.launcher.o.round", "com.oro.launcher.o.teardrop", "com.oro.launcher.o.square",
            "com.oro.launcher.o.ios"};
    /**
     * reload refills this list with fresh objects each time, so previews are never appended twice.
     * The adapter holds this same list, so it is changed in place and never replaced.
     */
    private final ArrayList<ThemeInfo> themes = new ArrayList<>();
    private ArrayAdapter<ThemeInfo> adapter;

    public MineThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        // Rows show the theme name, and the applied theme gets a check mark after it.
        adapter = new ArrayAdapter<ThemeInfo>(getContext(), android.R.layout.simple_list_item_1, themes) {
            @Override
            public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                android.widget.TextView row = (android.widget.TextView) super.getView(position, convertView, parent);
                ThemeInfo theme = getItem(position);
                row.setText(theme.applied ? theme.name + " \u2713" : theme.name);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> getContext().startActivity(
                new Intent(getContext(), ThemeApplyActivity.class).putExtra("theme_data", themes.get(position))
                        .putExtra("position", position)));
        addView(list);
        // This registration is paired with the unregister in onReset. The receiver's reload can
        // run because the adapter exists by this point.
        getContext().registerReceiver(uninstallReceiver, new IntentFilter("uninstall_theme"));
        reload();
    }

    @Override
    public void reload() {
        themes.clear();
        for (String packageName : OWN_THEMES) {
            ThemeInfo theme = new ThemeInfo();
            theme.packageName = packageName;
            // The name is the last dotted part of the package: "com.oro.launcher.o.s8" gives "s8".
            theme.name = packageName.substring(packageName.lastIndexOf('.') + 1);
            themes.add(theme);
        }
        // Only subfolders count. When the path is missing, listFiles returns null and the loop's
        // null check adds nothing.
        File[] downloaded = new File(StoragePaths.THEME_PATH).listFiles(File::isDirectory);
        for (int i = 0; downloaded != null && i < downloaded.length; i++) {
            ThemeInfo theme = new ThemeInfo();
            theme.name = downloaded[i].getName();
            // A folder named Neon gets the package "com.welrovan.theme.Neon", which is the value
            // the applied check compares.
            theme.packageName = "com.welrovan.theme." + theme.name;
            theme.isStoreTheme = true;
            themes.add(theme);
        }
        fillFromConfig();
        for (ThemeInfo theme : themes) {
            // A theme is marked applied only if its package equals currentPackage, and every other
            // theme has its mark cleared.
            theme.applied = theme.packageName.equals(currentPackage);
        }
        adapter.notifyDataSetChanged();
    }

    /** Gives the downloaded themes their config entries, read once: like counts and preview pictures. */
    private void fillFromConfig() {
        try {
            // Entries are matched to themes by theme_name, and only for store themes, so the own
            // packages never pick up config data.
            JSONArray configThemes = new JSONObject(ThemeConfigService.readCachedConfig()).getJSONArray("themes");
            for (int i = 0; i < configThemes.length(); i++) {
                JSONObject entry = configThemes.getJSONObject(i);
                for (ThemeInfo theme : themes) {
                    if (theme.isStoreTheme && theme.name.equals(entry.optString("theme_name"))) {
                        theme.storeInfo = entry.toString();
                        theme.likeCount = entry.optInt("theme_like");
                        // getJSONArray throws when theme_preview is missing. That ends the whole
                        // fill: later entries are not read, while themes matched earlier keep
                        // their details.
                        JSONArray previews = entry.getJSONArray("theme_preview");
                        for (int m = 0; m < previews.length(); m++) {
                            // Each preview passes through resolveUrl, so a set theme_host replaces
                            // the server part. The first preview becomes the main one.
                            theme.previewUrls.add(IconConfig.resolveUrl(previews.getString(m)));
                        }
                        if (!theme.previewUrls.isEmpty()) {
                            theme.previewUrl = theme.previewUrls.get(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // No config stored: the theme shows without its store details.
        }
    }

    /** The detail screen's uninstall: a downloaded theme's folder is deleted, a theme package uninstalled. */
    private final BroadcastReceiver uninstallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The name is appended directly to THEME_PATH. If that path is a folder, its files and
            // then the folder are deleted. Otherwise the package extra goes to
            // DensityUtil.deletePackage.
            File folder = new File(StoragePaths.THEME_PATH + intent.getStringExtra("uninstall_name"));
            if (folder.isDirectory()) {
                for (File file : folder.listFiles()) {
                    file.delete();
                }
                folder.delete();
            } else {
                DensityUtil.deletePackage(context, intent.getStringExtra("uninstall_pkg"));
            }
            reload();
        }
    };

    @Override
    protected void onReset() {
        getContext().unregisterReceiver(uninstallReceiver);
    }
}
