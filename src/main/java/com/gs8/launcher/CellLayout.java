/*
 * Takes its grid counts from the device profile's columns and rows and puts every item view into
 * one inner container. Measuring and layout pass the page's own size straight to that container.
 */
package com.gs8.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One desktop page: a grid of cells holding the page's items.
 */
public class CellLayout extends ViewGroup {
    private int mCountX;
    private int mCountY;
    private final ShortcutAndWidgetContainer mShortcutsAndWidgets;
    private boolean mDropPending;

    public CellLayout(Context context) {
        super(context);
        InvariantDeviceProfile idp = LauncherAppState.getIDP(context);
        mCountX = idp.numColumns;
        mCountY = idp.numRows;
        mShortcutsAndWidgets = new ShortcutAndWidgetContainer(context, this);
        // The container is added as a child here, and addViewToCellLayout puts items into it.
        addView(mShortcutsAndWidgets);
    }

    public int getCountX() {
        return mCountX;
    }

    public int getCountY() {
        return mCountY;
    }

    public void setGridSize(int x, int y) {
        mCountX = x;
        mCountY = y;
        // Requests a layout pass so the new counts are used at the next measure.
        requestLayout();
    }

    /** While a dropped widget waits for its configuration, the page holds its place. */
    public void setDropPending(boolean pending) {
        mDropPending = pending;
    }

    public boolean isDropPending() {
        return mDropPending;
    }

    public void setBackgroundAlpha(float alpha) {
        if (getBackground() != null) {
            // Maps 0..1 onto the drawable's 0..255 alpha, so 0.5 gives 127. With no background,
            // nothing happens.
            getBackground().setAlpha((int) (alpha * 255));
        }
    }

    /** Empties the page; the container of its items stays. */
    @Override
    public void removeAllViews() {
        mShortcutsAndWidgets.removeAllViews();
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return mShortcutsAndWidgets;
    }

    public void addViewToCellLayout(View child) {
        mShortcutsAndWidgets.addView(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The container is measured EXACTLY at the page's measured size, so it always fills the
        // page whatever its own layout params say.
        mShortcutsAndWidgets.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child positions are relative to this view, so the width and height come from r - l and b
        // - t.
        mShortcutsAndWidgets.layout(0, 0, r - l, b - t);
    }
}
