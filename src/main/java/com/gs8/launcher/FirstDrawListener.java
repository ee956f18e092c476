package com.gs8.launcher;

import android.view.ViewTreeObserver;

final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
   private boolean mStarted = false;
   final Launcher launcher;

   FirstDrawListener(Launcher launcher) {
      this.launcher = launcher;
   }

   /**
    * mStarted makes this run once. The first draw schedules layer building 500 ms later and then
    * removes the listener.
    */
   public final void onDraw() {
      if(!this.mStarted) {
         this.mStarted = true;
         this.launcher.mWorkspace.postDelayed(this.launcher.mBuildLayersRunnable, 500L);
         this.launcher.mWorkspace.post(new RemoveDrawListenerRunnable(this, this));
      }
   }
}
