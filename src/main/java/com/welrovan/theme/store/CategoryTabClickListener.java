package com.welrovan.theme.store;

/**
 * Tab callback that selects page 1 of the theme tab activity.
 */
final class CategoryTabClickListener implements TabClickCallback {
    final ThemeTabActivity activity;

    CategoryTabClickListener(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect() {
        activity.selectPage(1);
    }
}
