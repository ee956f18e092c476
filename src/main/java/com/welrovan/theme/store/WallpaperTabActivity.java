/*
 * Builds a two-page pager of three-column wallpaper grids. The first page shows URLs read from the
 * downloaded wallpaper config, and the second shows the files in the store's wallpaper folder.
 * Tabs and swipes are kept in step through selectPage. onCreate registers refreshReceiver for
 * ACTION_REFRESH before it starts WpaperConfigService, whose download ends with that broadcast;
 * the receiver then re-reads the config into the list that the first grid's adapter holds. Tapping
 * any cell opens WallpaperSetActivity with that URL or path.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.image.loader.ImageLoader;
import com.welrovan.theme.R;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.welrovan.theme.store.util.StoragePaths;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The WALLPAPER tab: the online wallpapers of the wallpaper config and the saved ones.
 */
public class WallpaperTabActivity extends Activity {
    private ThemeTab tabBar;
    private ViewPager pager;
    /**
     * Starts at 0, matching the tab that onCreate selects.
     */
    private int currentPage;
    /**
     * Read once at construction, so a config already on disk shows at once. This list object is
     * handed to the online grid's adapter and is never replaced.
     */
    private final ArrayList<String> online = onlineWallpapers();
    private GridView onlineGrid;
    /** Lists the online wallpapers again once the wallpaper config has come in. */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            // Refilling the list in place, rather than assigning a new one, keeps the adapter
            // pointing at the data it displays.
            online.clear();
            online.addAll(onlineWallpapers());
            ((android.widget.ArrayAdapter<?>) onlineGrid.getAdapter()).notifyDataSetChanged();
        }
    };

    protected final void selectPage(int page) {
        // The inequality check ends the loop in which setCurrentItem fires onPageSelected, which
        // calls back here. The null check covers calls made before onCreate has set pager.
        if (currentPage != page && pager != null) {
            currentPage = page;
            pager.setCurrentItem(page);
            tabBar.selectTab(page);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_tab);
        registerReceiver(refreshReceiver, new IntentFilter(ThemeBroadcasts.ACTION_REFRESH));
        WpaperConfigService.start(this);
        tabBar = (ThemeTab) findViewById(R.id.theme_tab);
        pager = (ViewPager) findViewById(R.id.view_pager);
        ArrayList<View> pages = new ArrayList<>();
        // Kept in onlineGrid so the receiver can reach its adapter.
        pages.add(onlineGrid = grid(online));
        tabBar.addTab(0, getString(R.string.tab_online), new WallpaperTabFirstListener(this));
        // The saved list is read once, when the activity is created.
        pages.add(grid(savedWallpapers(this)));
        tabBar.addTab(1, getString(R.string.tab_local), new WallpaperTabSecondListener(this));
        pager.setAdapter(new ThemePageAdapter(pages));
        tabBar.selectTab(0);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; a receiver left registered would leak the
        // activity.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    private GridView grid(List<String> wallpapers) {
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(wallpaperAdapter(this, wallpapers));
        return grid;
    }

    /** A grid adapter of wallpaper pictures, files or URLs; a tap opens one to be set. */
    static android.widget.ArrayAdapter<String> wallpaperAdapter(android.content.Context context, List<String> wallpapers) {
        // Resource id 0 is never used, because getView is overridden and builds its own ImageView.
        return new android.widget.ArrayAdapter<String>(context, 0, wallpapers) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                // Recycled views are reused, and the click listener is replaced on each bind so
                // the cell opens its current item.
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                ImageLoader.with(getContext()).load(getItem(position)).placeholder(R.drawable.r).into(view);
                view.setOnClickListener(v -> WallpaperSetActivity.start(getContext(), getItem(position)));
                return view;
            }
        };
    }

    private static ArrayList<String> onlineWallpapers() {
        ArrayList<String> urls = new ArrayList<>();
        // Only the first line of the file is parsed, so the config must be single-line JSON. A
        // missing file or bad JSON returns whatever was gathered so far.
        try (BufferedReader reader = new BufferedReader(new FileReader(WpaperConfigService.configFile()))) {
            JSONArray array = new JSONObject(reader.readLine()).getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) {
                // Each entry is passed through IconConfig.resolveUrl before it is stored.
                urls.add(com.welrovan.theme.IconConfig.resolveUrl(array.getString(i)));
            }
        } catch (Exception e) {
            // No wallpaper config yet.
        }
        return urls;
    }

    /** The wallpapers saved in the store's wallpaper folder. */
    static List<String> savedWallpapers(android.content.Context context) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(StoragePaths.baseDir + "wallpaper/").listFiles();
        // listFiles returns null when the folder is missing or unreadable, and that gives an empty
        // list. Files come in whatever order the file system returns.
        for (int i = 0; files != null && i < files.length; i++) {
            paths.add(files[i].getPath());
        }
        return paths;
    }
}
