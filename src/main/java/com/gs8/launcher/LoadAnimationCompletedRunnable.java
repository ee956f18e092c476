/*
 * Runnable that tells a ViewOnDrawExecutor the load animation has finished.
 */
package com.gs8.launcher;

import com.gs8.launcher.util.ViewOnDrawExecutor;

final class LoadAnimationCompletedRunnable implements Runnable {
   final Launcher launcher;
   final ViewOnDrawExecutor executor;

   LoadAnimationCompletedRunnable(Launcher launcher, ViewOnDrawExecutor executor) {
      this.launcher = launcher;
      this.executor = executor;
   }

   public final void run() {
      // The executor may be null; then run does nothing, and the launcher field is never read.
      if(this.executor != null) {
         this.executor.onLoadAnimationCompleted();
      }

   }
}
