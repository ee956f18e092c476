/*
 * Draws one dot for each of mCount pages in a centered row, filling the dot at index mActive white
 * and the others gray. Both setters redraw. A count of 0 draws nothing, and an active index
 * outside the range leaves every dot gray.
 */
package com.gs8.launcher.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, the dot of the page on screen filled.
 */
public class PageIndicatorDots extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mActive;

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarkersCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setActiveMarker(int page) {
        mActive = page;
        invalidate();
    }

    public int getActiveMarker() {
        return mActive;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a quarter of the height and centers are a full height apart, so gaps equal
        // a diameter. With width 200, height 20 and 3 dots: radius 5, step 20, start (200-40)/2 =
        // 80, centers 80, 100, 120.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (mCount - 1)) / 2;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mActive ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, mPaint);
        }
    }
}
