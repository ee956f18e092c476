/*
 * Draws a ring arc that grows clockwise from the top to a target angle over 800 ms. Callers set
 * the color, then the angle with setSweepAngle, then call startSweep. The animator reads
 * sweepAngle only when it is built, and the listener hears the animation's start and end.
 */
package com.gs8.ad;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The clean result's ring: an arc of the memory in use, drawn by a sweep up to its angle.
 */
public class ClearAdCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float sweepAngle;
    private float drawnAngle;

    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The 6 is in dp and is scaled by density, so the stroke keeps the same physical width on
        // every screen.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    public void startSweep(Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, sweepAngle);
        animator.setDuration(800);
        animator.addUpdateListener(animation -> {
            drawnAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(listener);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centered on the oval's edge, so insetting by the full stroke width keeps
        // it inside the view.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 starts the arc at the top. For example, a drawnAngle of 270 covers three quarters of
        // the ring.
        canvas.drawArc(bounds, -90, drawnAngle, false, paint);
    }
}
