/*
 * Keeps the tab host in step with the radio group. Each recognised checked id switches to the tab
 * with the matching tag, and the first two branches also set the toolbar title.
 */
package com.welrovan.theme.store;

import android.widget.RadioGroup;

import com.welrovan.theme.R;

final class KKStoreTabCheckListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final KKStoreTabInitTask task;

    KKStoreTabCheckListener(KKStoreTabInitTask kkStoreTabInitTask)
    {
        task = kkStoreTabInitTask;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {
        if (checkedId == R.id.W)
        {
            task.activity.toolbar.setTitle(R.string.o);
            task.activity.tabHost.setCurrentTabByTag("THEME");
        } else
        if (checkedId == R.id.ak)
        {
            task.activity.toolbar.setTitle(R.string.t);
            task.activity.tabHost.setCurrentTabByTag("WALLPAPER");
        } else
        if (checkedId == R.id.z)
        {
            // The MINE branch leaves the toolbar title as it was, and any id not listed here is
            // ignored.
            task.activity.tabHost.setCurrentTabByTag("MINE");
            return;
        }
    }
}
