/*
 * Builds the store's three tabs after an empty background step. onPostExecute looks up the toolbar
 * and radio group, adds the THEME, WALLPAPER and MINE tabs with their activities, attaches
 * KKStoreTabCheckListener, and picks the starting tab from the launching intent. The check
 * listener reads the toolbar and tabHost fields stored on the activity here, so this must run
 * before any tab is checked.
 */
package com.welrovan.theme.store;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.welrovan.theme.R;
import com.welrovan.theme.store.util.DensityUtil;

final class KKStoreTabInitTask extends AsyncTask
{

    final KKStoreTabHostActivity activity;

    KKStoreTabInitTask(KKStoreTabHostActivity kkStoreTabHostActivity)
    {
        activity = kkStoreTabHostActivity;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // No real work happens off the UI thread; the value only carries execution on to
        // onPostExecute.
        return Boolean.valueOf(false);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((Boolean)obj);
        activity.toolbar = (Toolbar)activity.findViewById(R.id.Y);
        activity.tabHost = activity.getTabHost();
        activity.tabHost.getTabWidget().setStripEnabled(false);
        activity.tabHost.addTab(activity.tabHost.newTabSpec("THEME").setIndicator("THEME").setContent(new Intent(activity, ThemeTabActivity.class)));
        activity.tabHost.addTab(activity.tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER").setContent(new Intent(activity, WallpaperTabActivity.class)));
        int j = activity.getIntent().getIntExtra("EXTRA_TAB_CHILD_STRING", 0);
        Intent intent = new Intent(activity, MineTabActivity.class);
        // An EXTRA_TAB_CHILD_STRING of 1 passes EXTRA_CURRENT_THEME=1 to the MINE tab's intent; a
        // missing extra or any other value adds nothing.
        if (j == 1)
        {
            intent.putExtra("EXTRA_CURRENT_THEME", 1);
        }
        activity.tabHost.addTab(activity.tabHost.newTabSpec("MINE").setIndicator("MINE").setContent(intent));
        activity.radioGroup = (RadioGroup)activity.findViewById(R.id.F);
        // On a large screen the radio group's height is forced to 165 pixels.
        if (DensityUtil.isLargeScreen(activity))
        {
            ((RelativeLayout.LayoutParams)activity.radioGroup.getLayoutParams()).height = 165;
        }
        activity.radioGroup.setOnCheckedChangeListener(new KKStoreTabCheckListener(this));
        KKStoreTabHostActivity.initTabIcons(activity);
        if (activity.getIntent() != null)
        {
            activity.tabName = activity.getIntent().getStringExtra("EXTRA_TAB_STRING");
        } else
        {
            activity.tabName = null;
        }
        // WALLPAPER selects that tab, any other non-null name except THEME selects MINE, and null
        // or THEME falls through to THEME. Each check call fires the listener set above, which
        // switches the tab.
        if (activity.tabName != null)
        {
            if (TextUtils.equals(activity.tabName, "WALLPAPER"))
            {
                activity.radioGroup.check(R.id.ak);
                activity.toolbar.setTitle(R.string.t);
                return;
            }
            if (!TextUtils.equals(activity.tabName, "THEME"))
            {
                activity.radioGroup.check(R.id.z);
                return;
            }
        }
        activity.radioGroup.check(R.id.W);
        activity.toolbar.setTitle(R.string.o);
    }

}
