package com.welrovan.theme.store;

/**
 * A tab-selection callback that makes MineTabActivity select tab index 2 each time onSelect is
 * called.
 */
final class MineTabThirdListener
    implements TabSelectCallback
{

    final MineTabActivity activity;

    MineTabThirdListener(MineTabActivity mineTabActivity)
    {
        activity = mineTabActivity;
    }

    @Override
    public final void onSelect()
    {
        activity.selectTab(2);
    }
}
