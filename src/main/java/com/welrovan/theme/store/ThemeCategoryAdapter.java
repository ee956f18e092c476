package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;

import com.welrovan.theme.store.model.ThemeInfo;

import java.util.List;

/**
 * A grid of one category's store themes, shown as the Latest grid shows its own.
 */
public class ThemeCategoryAdapter extends ThemeLatestAdapter {
    public ThemeCategoryAdapter(Context context, List<ThemeInfo> themes) {
        super((Activity) context, themes);
    }
}
