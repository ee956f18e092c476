/*
 * Shows the saved wallpapers in a three-column grid. The adapter that WallpaperTabActivity builds
 * is bound to the wallpapers list, and reload refills that same list.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The MINE tab's wallpapers: the ones saved in the store's wallpaper folder.
 */
public class MineWallpaperView extends TabView {
    private final ArrayList<String> wallpapers = new ArrayList<>();
    private android.widget.ArrayAdapter<String> adapter;

    public MineWallpaperView(Context context) {
        super(context);
    }

    @Override
    protected final void onLoad(Bundle savedInstanceState) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        // The adapter holds the wallpapers list itself, which is why reload changes the list in
        // place instead of replacing it.
        adapter = WallpaperTabActivity.wallpaperAdapter(getContext(), wallpapers);
        grid.setAdapter(adapter);
        addView(grid);
        reload();
    }

    @Override
    public final void reload() {
        // The saved list is read before clearing. reload depends on the adapter created in onLoad,
        // so it must not run earlier.
        List<String> saved = WallpaperTabActivity.savedWallpapers(getContext());
        wallpapers.clear();
        wallpapers.addAll(saved);
        adapter.notifyDataSetChanged();
    }
}
