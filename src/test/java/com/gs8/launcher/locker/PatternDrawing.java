/*
 * Replays a pattern on a LockPatternView as one gesture, all stamped with one time: DOWN at the
 * first dot, MOVE at each later one, and UP where the last dot ends.
 */
package com.gs8.launcher.locker;

import android.os.SystemClock;
import android.view.MotionEvent;

/** Draws a pattern on a laid-out LockPatternView with touch events, through dots 1 to 9. */
public final class PatternDrawing {
    private PatternDrawing() {
    }

    public static void draw(LockPatternView view, int... dots) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Dots count row by row from 1 at top left. Dot 6 gives column 5 % 3 = 2 and row 5 / 3
            // = 1, so x = 2.5 × width / 3 and y = 1.5 × height / 3, the centre of that cell.
            float x = ((dots[i] - 1) % 3 + 0.5f) * view.getWidth() / 3;
            float y = ((dots[i] - 1) / 3 + 0.5f) * view.getHeight() / 3;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
