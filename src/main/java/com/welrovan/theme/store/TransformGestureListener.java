/*
 * Pans the image of a TransformSetImageView by translating its shared imageMatrix against the
 * scroll distance, then setting the matrix on the view again and redrawing.
 */
package com.welrovan.theme.store;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Moves the picture of a TransformSetImageView with the finger.
 */
final class TransformGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TransformSetImageView view;

    TransformGestureListener(TransformSetImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
        // Until the view has set up its matrix, the scroll is not consumed.
        if (view.imageMatrix == null) {
            return false;
        }
        // The distances are old position minus new, so they are negated: a finger moving right 10
        // px gives distanceX -10 and shifts the image 10 px right.
        view.imageMatrix.postTranslate(-distanceX, -distanceY);
        view.setImageMatrix(view.imageMatrix);
        view.invalidate();
        return true;
    }
}
