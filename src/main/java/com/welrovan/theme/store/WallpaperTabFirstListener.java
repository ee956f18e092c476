package com.welrovan.theme.store;

/**
 * A tab-selection callback that asks WallpaperTabActivity to show page index 0 each time onSelect
 * is called.
 */
final class WallpaperTabFirstListener implements TabSelectCallback
{

    final WallpaperTabActivity activity;

    WallpaperTabFirstListener(WallpaperTabActivity wallpaperTabActivity)
    {
        activity = wallpaperTabActivity;
    }

    @Override
    public final void onSelect()
    {
        activity.selectPage(0);
    }
}
