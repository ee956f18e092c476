package com.gs8.launcher;

import com.gs8.launcher.util.ViewOnDrawExecutor;

final class FinishFirstPageBindRunnable implements Runnable {
   final Launcher launcher;
   final ViewOnDrawExecutor executor;

   FinishFirstPageBindRunnable(Launcher launcher, ViewOnDrawExecutor executor) {
      this.launcher = launcher;
      this.executor = executor;
   }

   /**
    * Hands the captured executor to finishFirstPageBind when this runs.
    */
   public final void run() {
      this.launcher.finishFirstPageBind(this.executor);
   }
}
