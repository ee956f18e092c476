/*
 * Applies pinch scaling to the shared imageMatrix of a TransformSetImageView around the gesture's
 * focus point, then sets the matrix on the view again and redraws.
 */
package com.welrovan.theme.store;

import android.view.ScaleGestureDetector;

/**
 * Zooms the picture of a TransformSetImageView around the fingers, never below the scale of its
 * first draw.
 */
final class TransformScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TransformSetImageView view;

    TransformScaleListener(TransformSetImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        if (view.imageMatrix == null) {
            return false;
        }
        float[] values = new float[9];
        view.imageMatrix.getValues(values);
        // values[0] is the matrix's x scale. With initialScale 1.0 and a current scale of 1.5, a
        // pinch factor of 0.5 is raised to 1.0/1.5 ≈ 0.667, which lands exactly on 1.0.
        float factor = Math.max(detector.getScaleFactor(), view.initialScale / values[0]);
        view.imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        view.setImageMatrix(view.imageMatrix);
        view.invalidate();
        return true;
    }
}
