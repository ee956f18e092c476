package com.welrovan.theme.store;

/**
 * A tab-selection callback that asks WallpaperTabActivity to show page index 1 each time onSelect
 * is called.
 */
final class WallpaperTabSecondListener implements TabSelectCallback
{

    final WallpaperTabActivity activity;

    WallpaperTabSecondListener(WallpaperTabActivity wallpaperTabActivity)
    {
        activity = wallpaperTabActivity;
    }

    @Override
    public final void onSelect()
    {
        activity.selectPage(1);
    }
}
