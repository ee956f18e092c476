/*
 * Sizes and places each child from the ItemInfo in its tag, dividing the view into the
 * CellLayout's grid of equal cells. Measuring gives a child its span times the cell size. Layout
 * puts the child's top-left corner at its cell index times the cell size. Every child needs an
 * ItemInfo tag, or the cast fails.
 */
package com.gs8.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of one desktop page, each laid on its cells of the page's grid.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {
    private final CellLayout mCellLayout;

    public ShortcutAndWidgetContainer(Context context, CellLayout cellLayout) {
        super(context);
        mCellLayout = cellLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Integer division drops the remainder: 1080 across 5 columns gives 216-pixel cells, so a
        // 2-column item measures 432.
        int cellWidth = width / mCellLayout.getCountX();
        int cellHeight = height / mCellLayout.getCountY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = (ItemInfo) child.getTag();
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth * info.spanX, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight * info.spanY, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / mCellLayout.getCountX();
        int cellHeight = (b - t) / mCellLayout.getCountY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = (ItemInfo) child.getTag();
            int left = info.cellX * cellWidth;
            int top = info.cellY * cellHeight;
            // Uses the measured size, so it relies on onMeasure having run with the same bounds.
            // cellX 1 and cellY 2 with 216x250 cells put the top-left corner at (216, 500).
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
