/*
 * Lists the distinct category names found in the cached theme config's "themes" array, leaving out
 * "Latest", in a plain list. Tapping a name starts ThemeEachCategoryActivity with that name as the
 * "wallpaper_data" extra. initViews must run before loadAdapter or refreshData, because both
 * notify the adapter that initViews creates. refreshData just rebuilds the list through
 * loadAdapter, and resetData empties it without notifying the adapter.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.theme.store.config.ThemeConfigService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The Category page: the category names of the cached config; a tap opens that category's themes.
 */
public class ThemeCategoryView extends TabView {
    private final ArrayList<String> categories = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public ThemeCategoryView(Context context) {
        super(context);
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, categories);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> getContext().startActivity(
                new Intent(getContext(), ThemeEachCategoryActivity.class).putExtra("wallpaper_data", categories.get(position))));
        addView(list);
    }

    @Override
    protected final void loadAdapter() {
        categories.clear();
        try {
            // Any failure here (no cached config, bad JSON, or a theme without a category_name
            // array) keeps the categories gathered so far, and the adapter is still notified
            // below.
            JSONArray themes = new JSONObject(ThemeConfigService.readCachedConfig()).getJSONArray("themes");
            for (int i = 0; i < themes.length(); i++) {
                JSONArray names = themes.getJSONObject(i).getJSONArray("category_name");
                // Only the first name of each theme counts: ["Nature","Dark"] adds just Nature.
                // Repeats are dropped by an exact match, and "Latest" is dropped in any letter
                // case.
                String category = names.length() > 0 ? names.getString(0) : null;
                if (category != null && !"Latest".equalsIgnoreCase(category) && !categories.contains(category)) {
                    categories.add(category);
                }
            }
        } catch (Exception e) {
            // No cached config yet: no categories.
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void refreshData() {
        loadAdapter();
    }

    @Override
    protected final void resetData() {
        categories.clear();
    }
}
