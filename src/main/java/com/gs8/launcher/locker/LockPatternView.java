/*
 * A 3x3 unlock grid that turns touch movement into an ordered list of cells. mPattern keeps the
 * order of the dots hit, and mDrawn marks each dot hit so it joins only once. A touch down clears
 * both. Each move sample adds a dot whose hit circle it falls in. Lifting the finger hands a copy
 * of the list to the listener, or reports a clear when no dot was hit. onDraw paints from the same
 * two fields, in red while the mode is Wrong.
 */
package com.gs8.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots; a finger drawn across them makes a pattern, handed to the listener when the
 * finger lifts.
 */
public class LockPatternView extends View {
    public static final class Cell {
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells in the order they were hit; mDrawn holds the same cells by position for constant-time
     * checks.
     */
    private final ArrayList<Cell> mPattern = new ArrayList<>();
    private final boolean[][] mDrawn = new boolean[3][3];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private OnPatternListener mListener;
    private boolean mInputEnabled = true;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        mDisplayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        mPattern.clear();
        // Fresh rows clear every mark, since the array reference itself is final.
        mDrawn[0] = new boolean[3];
        mDrawn[1] = new boolean[3];
        mDrawn[2] = new boolean[3];
        mDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    public void enableInput() {
        mInputEnabled = true;
    }

    /**
     * Adds the cell under (x, y) only when the point lies within 35% of the cell's smaller side
     * from its center. On a 300x300 view, (160, 140) falls in row 1, column 1 with center (150,
     * 150); 10*10 + 10*10 = 200 is within 35*35 = 1225, so the cell is added.
     */
    private void addCellAt(float x, float y) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        // Casting truncates toward zero, so a slightly negative x maps to column 0; the distance
        // test then rejects it because the point is far from that center.
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (row < 0 || row > 2 || column < 0 || column > 2 || mDrawn[row][column]) {
            return;
        }
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float radius = Math.min(cellWidth, cellHeight) * 0.35f;
        if (dx * dx + dy * dy <= radius * radius) {
            mDrawn[row][column] = true;
            mPattern.add(new Cell(row, column));
            if (mPattern.size() == 1 && mListener != null) {
                mListener.onPatternStart();
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Historical samples are checked too, so a fast swipe still catches dots passed
                // between two events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    if (mPattern.isEmpty()) {
                        mListener.onPatternCleared();
                    } else {
                        // The listener gets a copy, so the next touch down's clear does not empty
                        // the list it holds.
                        mListener.onPatternDetected(new ArrayList<>(mPattern));
                    }
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        int active = mDisplayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x07, 0x55, 0xB4);
        mPaint.setStrokeWidth(cellWidth / 20);
        mPaint.setColor(active);
        // Lines go down first so the dots, drawn after, sit on top of them.
        for (int i = 1; i < mPattern.size(); i++) {
            Cell a = mPattern.get(i - 1);
            Cell b = mPattern.get(i);
            canvas.drawLine((a.column + 0.5f) * cellWidth, (a.row + 0.5f) * cellHeight,
                    (b.column + 0.5f) * cellWidth, (b.row + 0.5f) * cellHeight, mPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                mPaint.setColor(mDrawn[row][column] ? active : Color.GRAY);
                // A hit dot is drawn almost twice as large as an idle one (0.15 against 0.08 of
                // the cell's smaller side).
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight,
                        Math.min(cellWidth, cellHeight) * (mDrawn[row][column] ? 0.15f : 0.08f), mPaint);
            }
        }
    }
}
