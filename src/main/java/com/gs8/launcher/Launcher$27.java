package com.gs8.launcher;

import android.annotation.SuppressLint;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

final class Launcher$27 implements View.OnTouchListener {
   final Launcher this$0;

   Launcher$27(Launcher launcher) {
      this.this$0 = launcher;
   }

   @SuppressLint("ClickableViewAccessibility")
   public boolean onTouch(View view, MotionEvent me) {
      int action = me.getAction();
      switch(action & 255) {
         case 0:
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            return false;
      }

      return false;
   }
}
