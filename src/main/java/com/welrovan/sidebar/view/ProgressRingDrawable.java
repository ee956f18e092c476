/*
 * Draws a progress ring: a faint white full circle as the track, and an opaque white arc over it
 * whose length setSweepAngle sets in degrees. The arc starts at the top and sweeps clockwise, and
 * a color filter applies to both strokes.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.welrovan.sidebar.R;

public final class ProgressRingDrawable extends Drawable {
	
	private int sweepAngle = 90;
	
	private int strokeWidth = 10;
	
	private Paint paint = new Paint();

	public ProgressRingDrawable(Context context) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0x33FFFFFF);
		strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.a);
		paint.setStrokeWidth(strokeWidth);
	}
	
	/**
	 * The angle is in degrees from the top, so 360 closes the ring; invalidateSelf asks the host
	 * to redraw.
	 */
	public final void setSweepAngle(int angle) {
		sweepAngle = angle;
		invalidateSelf();
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public final void draw(Canvas canvas) {
		Rect bounds = getBounds();
		
		// faint full circle as track, then the white progress arc from the top
		paint.setColor(0x33FFFFFF);
		// Insetting by half the stroke keeps the stroke inside the bounds. For 100 px bounds and a
		// 10 px stroke, the inset is 5, the diameter 90, the center 50 and the radius 45.
		int sw = strokeWidth / 2;
		int width = bounds.width() - strokeWidth;
		int height = bounds.height() - strokeWidth;
		canvas.drawCircle(sw + width / 2, sw + height / 2, width / 2, paint);
		
		RectF oval = new RectF(sw, sw, sw + width, sw + height);
		paint.setColor(0xFFFFFFFF);
		canvas.drawArc(oval, -90f, sweepAngle, false, paint);
	}

	@Override
	public final void setAlpha(int alpha) {
		
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

}
