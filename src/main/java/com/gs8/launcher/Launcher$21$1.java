package com.gs8.launcher;

import android.view.ViewTreeObserver;

final class Launcher$21$1 implements Runnable {
   final Launcher$21 this$1;
   final ViewTreeObserver.OnDrawListener val$listener;

   Launcher$21$1(Launcher$21 outer, ViewTreeObserver.OnDrawListener listener) {
      this.this$1 = outer;
      this.val$listener = listener;
   }

   /**
    * Unregisters the draw listener from a posted task, because Android rejects removing an
    * OnDrawListener while onDraw is being dispatched.
    */
   public final void run() {
      if(this.this$1.this$0.mWorkspace != null && this.this$1.this$0.mWorkspace.getViewTreeObserver() != null) {
         this.this$1.this$0.mWorkspace.getViewTreeObserver().removeOnDrawListener(this.val$listener);
      }
   }
}
