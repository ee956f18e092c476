/*
 * Holds desktop pages as child CellLayouts, indexed by screen id, and creates missing pages when
 * an item is placed on them. Removal by matcher, badge refresh and shortcut refresh each walk the
 * ShortcutAndWidgetContainer of every page and inspect each child's tag as an ItemInfo. Swiping
 * past the first page opens the launcher's sliding menu.
 */
package com.gs8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gs8.launcher.util.ItemInfoMatcher;
import com.gs8.launcher.util.PackageUserKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The desktop: pages of CellLayouts holding the desktop items.
 */
public class Workspace extends PagedView {
    /**
     * Taken from the constructor's context, so this view must be created with a Launcher as its
     * context or the cast fails.
     */
    public Launcher mLauncher;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
    }

    /**
     * Adds blank pages until index screenId exists, each with the launcher as its long-click
     * listener; e.g. with 2 pages and screenId 4, pages 2, 3 and 4 are created.
     */
    CellLayout getScreen(int screenId) {
        while (getChildCount() <= screenId) {
            CellLayout page = new CellLayout(getContext());
            page.setOnLongClickListener(mLauncher);
            addView(page);
        }
        return (CellLayout) getChildAt(screenId);
    }

    void addInScreen(View child, ItemInfo info) {
        getScreen(info.screenId).addViewToCellLayout(child);
    }

    /** Opens the sidebar. */
    @Override
    protected void onSwipeBeyondFirstPage() {
        mLauncher.getSlidingMenu().showMenu(true);
    }

    public void moveToDefaultScreen(boolean animate) {
        snapToPage(0);
    }

    public ArrayList<ShortcutAndWidgetContainer> getAllShortcutAndWidgetContainers() {
        ArrayList<ShortcutAndWidgetContainer> containers = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            containers.add(((CellLayout) getChildAt(i)).getShortcutsAndWidgets());
        }
        return containers;
    }

    public void removeItemsByMatcher(ItemInfoMatcher matcher) {
        for (ShortcutAndWidgetContainer container : getAllShortcutAndWidgetContainers()) {
            // Walks children from last to first so that removeViewAt does not shift the indexes
            // still to be visited.
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                Object tag = container.getChildAt(i).getTag();
                if (tag instanceof ItemInfo && matcher.matches((ItemInfo) tag)) {
                    container.removeViewAt(i);
                }
            }
        }
    }

    /** Shows the badge counts of the given apps on their icons. */
    public void updateIconBadges(Set<PackageUserKey> updatedBadges) {
        for (ShortcutAndWidgetContainer container : getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                // A child is refreshed only when it is a BubbleTextView with a target component
                // and its package plus the item's user form a key in updatedBadges; the count
                // shown is read from the launcher, not from the set.
                ComponentName cn = ((ItemInfo) child.getTag()).getTargetComponent();
                if (child instanceof BubbleTextView && cn != null
                        && updatedBadges.contains(new PackageUserKey(cn.getPackageName(), ((ItemInfo) child.getTag()).user))) {
                    ((BubbleTextView) child).setBadgeCount(mLauncher.getBadgeCount(cn.getPackageName()));
                }
            }
        }
    }

    /** Shows the unread count of the given app on its icons. */
    public void updateIconBadges(String packageName, int count) {
        // Wraps the one package in a key set and reuses the set version; the shown count is read
        // back from the launcher.
        HashSet<PackageUserKey> keys = new HashSet<>();
        keys.add(new PackageUserKey(packageName));
        updateIconBadges(keys);
    }

    /** Shows the new title and icon of the given items where they stand. */
    void updateShortcuts(Collection<? extends ItemInfo> items) {
        for (ShortcutAndWidgetContainer container : getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                // Matching uses the collection's contains, so a child's tag must equal one of the
                // given items.
                if (child instanceof BubbleTextView && items.contains(child.getTag())) {
                    ((BubbleTextView) child).applyFromShortcutInfo((ShortcutInfo) child.getTag());
                }
            }
        }
    }
}
