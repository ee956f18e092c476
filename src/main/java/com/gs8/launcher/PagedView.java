/*
 * Lays its children out as equal-width pages in a horizontal row and scrolls so that mCurrentPage
 * fills the view. A touch is intercepted once the drag passes the touch slop. The view then
 * follows the finger, and on release it snaps to the neighbouring page if the drag exceeded a
 * quarter of the width, or back otherwise. mDownX and mScrolling are shared by the intercept and
 * touch handlers.
 */
package com.gs8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pages side by side, one on screen at a time; a horizontal swipe moves to the next or previous
 * page.
 */
public class PagedView extends ViewGroup {
    /** A page that the view can empty. */
    public interface Page {
        int getPageChildCount();

        void removeAllViewsOnPage();
    }

    private final int mTouchSlop;
    protected int mCurrentPage;
    private float mDownX;
    private boolean mScrolling;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public void snapToPage(int page) {
        // Clamps to the valid pages: with 3 pages, 5 becomes 2 and -1 becomes 0. With no children
        // the max wins and the page is 0.
        mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(mCurrentPage * getWidth(), 0);
    }

    /** A swipe to the right on the first page. */
    protected void onSwipeBeyondFirstPage() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every page is measured to exactly the view's own size.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i spans x from i*width to (i+1)*width, so page 2 of a 1080-wide view starts at
            // 2160.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(mCurrentPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, mScrolling stays true until the next down, so the intercept keeps
                // taking the rest of the gesture.
                mScrolling |= Math.abs(ev.getX() - mDownX) > mTouchSlop;
                break;
        }
        return mScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left gives a negative dx and scrolls further right, toward the next
                // page.
                scrollTo((int) (mCurrentPage * getWidth() - dx), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScrolling = false;
                // With width 1000, a drag of -300 exceeds 250 and gives step 1 (the next page); a
                // drag of -200 gives step 0 and snaps back.
                int step = Math.abs(dx) > getWidth() / 4 ? (dx < 0 ? 1 : -1) : 0;
                // Only a rightward swipe on page 0 gives a negative target here, and snapToPage
                // still clamps it back to 0.
                if (mCurrentPage + step < 0) {
                    onSwipeBeyondFirstPage();
                }
                snapToPage(mCurrentPage + step);
                return true;
        }
        return false;
    }
}
