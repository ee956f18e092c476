package com.gs8.launcher;

final class Launcher$34 implements Runnable {
   final Launcher this$0;
   final Runnable val$startBounceAnimRunnable;
   final int val$newScreenIndex;

   Launcher$34(Launcher launcher, int newScreenIndex, Runnable startBounceAnimRunnable) {
      this.this$0 = launcher;
      this.val$newScreenIndex = newScreenIndex;
      this.val$startBounceAnimRunnable = startBounceAnimRunnable;
   }

   /**
    * Snaps to the new apps' page first, then waits NEW_APPS_ANIMATION_DELAY before bouncing.
    * Nothing runs once the workspace is gone.
    */
   public final void run() {
        if(this.this$0.mWorkspace != null) {
            this.this$0.mWorkspace.snapToPage(this.val$newScreenIndex);
            this.this$0.mWorkspace.postDelayed(this.val$startBounceAnimRunnable, Launcher.NEW_APPS_ANIMATION_DELAY);
        }

   }
}
