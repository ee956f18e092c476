/*
 * A button that draws a translucent white circle from its centre when clicked. The circle grows
 * over RIPPLE_TIME, is then cleared, and only after that is the listener told.
 */
package com.welrovan.sidebar.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A button that answers a tap with a ripple spreading from its middle, then tells its listener.
 */
public class RippleView extends FrameLayout {
    private static final long RIPPLE_TIME = 300;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RippleCompleteListener mListener;
    private float mRadius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this the circle would never be drawn.
        setWillNotDraw(false);
        mPaint.setColor(0x40FFFFFF);
        setOnClickListener(v -> {
            // Growing to the larger side reaches past the corners: for 200 by 100 the corner is
            // about 112 from the centre and the final radius is 200.
            ValueAnimator ripple = ValueAnimator.ofFloat(0, Math.max(getWidth(), getHeight()));
            ripple.setDuration(RIPPLE_TIME);
            ripple.addUpdateListener(animation -> {
                mRadius = (float) animation.getAnimatedValue();
                invalidate();
            });
            ripple.start();
            // Runs after the same 300 ms as the animation, clears the circle, and only then calls
            // the listener, which may be unset.
            postDelayed(() -> {
                mRadius = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onComplete();
                }
            }, RIPPLE_TIME);
        });
    }

    public void setOnRippleCompleteListener(RippleCompleteListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
