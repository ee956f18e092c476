package com.welrovan.theme.store;

/**
 * Tab callback that selects page 0 of the theme tab activity.
 */
final class LatestTabClickListener implements TabClickCallback {
    final ThemeTabActivity activity;

    LatestTabClickListener(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect() {
        activity.selectPage(0);
    }
}
