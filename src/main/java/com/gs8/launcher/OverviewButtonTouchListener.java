/*
 * Gives haptic feedback when a touch starts on an overview button. It returns false for every
 * event, so the view's own click handling still runs.
 */
package com.gs8.launcher;

import android.annotation.SuppressLint;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

final class OverviewButtonTouchListener implements View.OnTouchListener {
   final Launcher launcher;

   OverviewButtonTouchListener(Launcher launcher) {
      this.launcher = launcher;
   }

   @SuppressLint("ClickableViewAccessibility")
   public boolean onTouch(View view, MotionEvent me) {
      int action = me.getAction();
      switch(action & MotionEvent.ACTION_MASK) {
         case MotionEvent.ACTION_DOWN:
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            return false;
      }

      return false;
   }
}
