/*
 * ImageView that fills itself with its bitmap, center-crop style, through an image matrix and
 * tracks zoom for gestures. setImageBitmap and onLayout rebuild the matrix through computeMatrix,
 * and setAlignment repeats that computation once a bitmap and a matrix exist. onDraw refreshes
 * imageMatrix from the view and records the first drawn scale as initialScale. onTouchEvent passes
 * every event to the scale and gesture detectors, whose listeners are built with this view. While
 * the image is zoomed past initialScale, it keeps the parent from intercepting moves unless the
 * image's right edge is within the screen width.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.Arrays;

public class TransformSetImageView extends ImageView {

    /**
     * Places the overflowing axis: 0 shows its start and 1 its end; in the 1000x500 example, 0
     * gives dy 0 and 1 gives dy -500.
     */
    private float alignment = 0.5f;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    Matrix imageMatrix;
    float initialScale;
    private Bitmap bitmap;
    /**
     * Never positive after computeMatrix, since the scale always covers the width; e.g. a 500x1000
     * view with a 500x500 bitmap scales by 2 and leaves -500.
     */
    float horizontalSpace = 0.0f;
    private float[] values;
    private boolean firstDraw;

    public TransformSetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(getContext(), new TransformGestureListener(this));
        scaleDetector = new ScaleGestureDetector(getContext(), new TransformScaleListener(this));
        setScaleType(ScaleType.MATRIX);
        firstDraw = true;
    }

    /**
     * Center-crop: the larger ratio fills the view and the overflowing axis is placed by the
     * alignment, centered by default. Example: a 1000x500 view with a 500x500 bitmap gives scale 2
     * and dy -250.
     */
    private Matrix computeMatrix() {
        if (bitmap == null) {
            return null;
        }

        // onDraw takes the view's own matrix; before the first draw a new one is made.
        if (imageMatrix == null) {
            imageMatrix = new Matrix();
        }

        imageMatrix.reset();

        float width = getWidth();
        float height = getHeight();

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        float ratioWidth = width / bitmapWidth;
        float ratioHeight = height / bitmapHeight;

        float scale = Math.max(ratioWidth, ratioHeight);

        float dx = 0;
        float dy = 0;
        if (ratioWidth < ratioHeight) {
            dx = (width - bitmapWidth * scale) * alignment;
        } else {
            dy = (height - bitmapHeight * scale) * alignment;
        }
        horizontalSpace = width - bitmapWidth * scale;
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(dx, dy);
        return imageMatrix;
    }

    /**
     * Before a bitmap and a matrix exist, it only stores the value, which the next computeMatrix
     * uses.
     */
    public final void setAlignment(float alignment) {
        this.alignment = alignment;

        if (bitmap == null) {
            return;
        }

        if (imageMatrix == null) {
            return;
        }

        imageMatrix.reset();

        float width = getWidth();
        float height = getHeight();

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        float ratioWidth = width / bitmapWidth;
        float ratioHeight = height / bitmapHeight;

        float scale = Math.max(ratioWidth, ratioHeight);

        float dx = 0;
        float dy = 0;
        if (ratioWidth < ratioHeight) {
            dx = (width - bitmapWidth * scale) * alignment;
        } else {
            dy = (height - bitmapHeight * scale) * alignment;
        }
        horizontalSpace = width - bitmapWidth * scale;
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(dx, dy);

        setImageMatrix(imageMatrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Refreshed on every draw, so onTouchEvent reads the scale and offset that were last
        // drawn.
        imageMatrix = getImageMatrix();
        float[] matrixValues = new float[9];
        imageMatrix.getValues(matrixValues);
        Log.e("TransformSetImageView", "TransformSetImageView: image view  =" + Arrays.toString(matrixValues));

        Log.e("TransformSetImageView", "onDraw: scaleX = " + matrixValues[0]);
        Log.e("TransformSetImageView", "onDraw: scaleY = " + matrixValues[4]);
        Log.e("TransformSetImageView", "onDraw: translate Y = " + matrixValues[5]);
        Log.e("TransformSetImageView", "onDraw: translate X = " + matrixValues[2]);
        // The first drawn scale is taken as the fitted one that later zoom is compared with.
        if(firstDraw) {
            firstDraw = false;
            initialScale = matrixValues[0];
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Recomputes once the view has a size, since a matrix built while the width is 0 has scale
        // 0.
        if (bitmap != null) {
            setImageMatrix(computeMatrix());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        switch (action){
            case MotionEvent.ACTION_MOVE :
                values = new float[9];
                imageMatrix.getValues(values);
                // Index 0 of the matrix values is the x scale and index 2 the x translation.
                if(values[0] > initialScale) {
                    // 如果已经缩放就不允许继承父类事件
                    getParent().requestDisallowInterceptTouchEvent(true);

                    // 计算水平方向图片超过屏幕部分
                    float new_size = getDrawable().getIntrinsicWidth() * values [ 0 ];
                    // True when the image's right edge is inside the screen; e.g. a screen 1080
                    // wide with the image 1500 wide at x -500 gives -420 > -500, so the parent may
                    // intercept again.
                    if (getContext().getResources().getDisplayMetrics().widthPixels - new_size > values [ 2 ]) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        // Always consumes the event; the gesture detectors above move and zoom the picture.
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Stored before computeMatrix so that the new bitmap's size is used.
        bitmap = bm;

        // redo matrix!
        setImageMatrix(computeMatrix());
    }
}
