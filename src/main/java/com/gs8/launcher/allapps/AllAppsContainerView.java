/*
 * Keeps two lists, recent apps and all apps sorted by title, and shows both through one adapter
 * that puts the recent apps first. Each mutator changes a list and then calls notifyDataSetChanged
 * so the grid rebinds. Badge updates only trigger that rebind, because each bound icon reads its
 * count from the Launcher context. The view's context must be the Launcher: it is cast to get
 * badge counts and to serve as the click and long-click listener.
 */
package com.gs8.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.gs8.launcher.AppInfo;
import com.gs8.launcher.BubbleTextView;
import com.gs8.launcher.Launcher;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.util.PackageUserKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The all-apps view: every launchable app, by title, in a grid.
 */
public class AllAppsContainerView extends GridView {
    private final ArrayList<AppInfo> mApps = new ArrayList<>();
    /** Shown above the apps: the recent apps and suggested apps, when the drawer shows them. */
    private final ArrayList<AppInfo> mRecentApps = new ArrayList<>();
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mRecentApps.size() + mApps.size();
        }

        @Override
        public AppInfo getItem(int position) {
            // Positions below the recent count map to recent apps and the rest are offset; e.g.
            // with 3 recents, position 5 is mApps index 2.
            return position < mRecentApps.size() ? mRecentApps.get(position) : mApps.get(position - mRecentApps.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled icon when the grid offers one, and sizes each row at a sixth of
            // the screen height.
            BubbleTextView icon = convertView != null ? (BubbleTextView) convertView : new BubbleTextView(getContext());
            icon.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDisplayMetrics().heightPixels / 6));
            icon.applyFromApplicationInfo(getItem(position));
            // Only apps with a component get a badge count from the launcher.
            if (getItem(position).componentName != null) {
                icon.setBadgeCount(((Launcher) getContext()).getBadgeCount(getItem(position).componentName.getPackageName()));
            }
            icon.setOnClickListener((OnClickListener) getContext());
            icon.setOnLongClickListener((OnLongClickListener) getContext());
            return icon;
        }
    };

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The column count comes from the device profile once, at construction.
        setNumColumns(LauncherAppState.getIDP(context).numColumns);
        setAdapter(mAdapter);
    }

    /** Shows the badge counts again; the launcher holds them. */
    public void updateIconBadges(Set<PackageUserKey> updatedBadges) {
        mAdapter.notifyDataSetChanged();
    }

    public void updateIconBadges(String packageName, int count) {
        mAdapter.notifyDataSetChanged();
    }

    /** Back to the top of the list. */
    public void reset() {
        setSelection(0);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers skip the adapter refresh.
     */
    public List<AppInfo> getApps() {
        return mApps;
    }

    public void setRecentApps(List<AppInfo> apps) {
        mRecentApps.clear();
        mRecentApps.addAll(apps);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears first, so the new list replaces everything instead of merging with it.
     */
    public void setApps(List<AppInfo> apps) {
        mApps.clear();
        updateApps(apps);
    }

    public void addApps(List<AppInfo> apps) {
        updateApps(apps);
    }

    /** Adds the apps, in place of those with the same component. */
    public void updateApps(List<AppInfo> apps) {
        // Removing matching components first keeps one entry per component; then the whole list is
        // sorted by title ignoring case, e.g. "camera" sorts before "Clock".
        remove(apps);
        mApps.addAll(apps);
        Collections.sort(mApps, (a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        mAdapter.notifyDataSetChanged();
    }

    public void removeApps(List<AppInfo> apps) {
        remove(apps);
        mAdapter.notifyDataSetChanged();
    }

    private void remove(List<AppInfo> apps) {
        for (AppInfo app : apps) {
            // Iterates backwards so that a removal does not skip the next element, and removes
            // every entry with that component, not just the first.
            for (int i = mApps.size() - 1; i >= 0; i--) {
                if (mApps.get(i).componentName.equals(app.componentName)) {
                    mApps.remove(i);
                }
            }
        }
    }
}
