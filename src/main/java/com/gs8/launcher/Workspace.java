package com.gs8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gs8.launcher.util.ItemInfoMatcher;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The desktop: pages of CellLayouts holding the desktop items.
 */
public class Workspace extends PagedView {
    public Launcher mLauncher;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = (Launcher) context;
    }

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
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                Object tag = container.getChildAt(i).getTag();
                if (tag instanceof ItemInfo && matcher.matches((ItemInfo) tag)) {
                    container.removeViewAt(i);
                }
            }
        }
    }

    /** Shows the new title and icon of the given items where they stand. */
    void updateShortcuts(Collection<? extends ItemInfo> items) {
        for (ShortcutAndWidgetContainer container : getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof BubbleTextView && items.contains(child.getTag())) {
                    ((BubbleTextView) child).applyFromShortcutInfo((ShortcutInfo) child.getTag());
                }
            }
        }
    }
}
