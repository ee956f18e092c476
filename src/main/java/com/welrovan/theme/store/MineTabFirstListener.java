package com.welrovan.theme.store;

/**
 * A tab-selection callback that makes MineTabActivity select tab index 0 each time onSelect is
 * called.
 */
final class MineTabFirstListener implements TabSelectCallback
{

    final MineTabActivity activity;

    MineTabFirstListener(MineTabActivity mineTabActivity)
    {
        activity = mineTabActivity;
    }

    @Override
    public final void onSelect()
    {
        activity.selectTab(0);
    }
}
