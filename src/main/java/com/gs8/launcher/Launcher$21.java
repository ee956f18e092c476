package com.gs8.launcher;

import android.view.ViewTreeObserver;

final class Launcher$21 implements ViewTreeObserver.OnDrawListener {
   private boolean mStarted = false;
   final Launcher this$0;

   Launcher$21(Launcher launcher) {
      this.this$0 = launcher;
   }

   /**
    * mStarted makes this run once. The first draw schedules layer building 500 ms later and then
    * removes the listener.
    */
   public final void onDraw() {
      if(!this.mStarted) {
         this.mStarted = true;
         this.this$0.mWorkspace.postDelayed(this.this$0.mBuildLayersRunnable, 500L);
         this.this$0.mWorkspace.post(new Launcher$21$1(this, this));
      }
   }
}
