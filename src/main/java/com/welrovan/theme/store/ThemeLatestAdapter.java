/*
 * Backs a grid with a list of ThemeInfo. Each cell is a vertical layout of a preview image, loaded
 * from previewUrl with a placeholder, above the theme's name. Tapping a cell starts
 * ThemeApplyActivity with the ThemeInfo and its position as extras. The list is held as the caller
 * passed it, and release swaps in an empty one.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.welrovan.theme.R;
import com.welrovan.theme.store.model.ThemeInfo;

import java.util.List;

/**
 * A grid of store themes, each its preview and name; a tap opens the theme's detail screen.
 */
public class ThemeLatestAdapter extends BaseAdapter {
    final Activity activity;
    private List<ThemeInfo> themes;

    public ThemeLatestAdapter(Activity activity, List<ThemeInfo> themes) {
        this.activity = activity;
        this.themes = themes;
    }

    /** Makes the theme folders that the detail screen checks. */
    public void init() {
        com.welrovan.theme.store.util.StoreInitializer.initialize();
    }

    /** Lets go of the list; the grid shows nothing more. */
    public void release() {
        // An empty list makes getCount return zero, so the grid draws no cells.
        themes = java.util.Collections.emptyList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public ThemeInfo getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is taken to be a cell built below, with the image at child 0 and the
        // name at child 1.
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            item = new LinearLayout(activity);
            item.setOrientation(LinearLayout.VERTICAL);
            ImageView preview = new ImageView(activity);
            preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDisplayMetrics().heightPixels / 3));
            item.addView(new TextView(activity));
        }
        ThemeInfo theme = getItem(position);
        ImageLoader.with(activity).load(theme.previewUrl).placeholder(R.drawable.r).into((ImageView) item.getChildAt(0));
        ((TextView) item.getChildAt(1)).setText(theme.name);
        // The listener is set again on every bind, so a recycled cell opens the theme it now
        // shows, not the one it first held.
        item.setOnClickListener(v -> activity.startActivity(new Intent(activity, ThemeApplyActivity.class)
                .putExtra("theme_data", theme).putExtra("position", theme.position)));
        return item;
    }
}
