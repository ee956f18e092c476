/*
 * Draws mCount equal slices across the width: white for the first mCurStep slices and faint white
 * after them. Each setter triggers a redraw.
 */
package com.gs8.launcher.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The guide's progress: a bar of steps, those done filled.
 */
public class ProgressRectView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurStep;

    public ProgressRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setCurStep(int step) {
        mCurStep = step;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // E.g. width 300 and count 4 give slices of 75, each inset 2 pixels per side, so slice 1
        // spans 77 to 148; with count zero the loop draws nothing.
        float step = getWidth() / (float) mCount;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i < mCurStep ? Color.WHITE : 0x40FFFFFF);
            canvas.drawRect(i * step + 2, 0, (i + 1) * step - 2, getHeight(), mPaint);
        }
    }
}
