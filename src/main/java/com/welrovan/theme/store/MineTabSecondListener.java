package com.welrovan.theme.store;

/**
 * A tab-selection callback that makes MineTabActivity select tab index 1 each time onSelect is
 * called.
 */
final class MineTabSecondListener implements TabSelectCallback
{

    final MineTabActivity activity;

    MineTabSecondListener(MineTabActivity mineTabActivity)
    {
        activity = mineTabActivity;
    }

    @Override
    public final void onSelect()
    {
        activity.selectTab(1);
    }
}
