package com.gs8.launcher;

import com.gs8.launcher.util.ViewOnDrawExecutor;

final class Launcher$37 implements Runnable {
   final Launcher this$0;
   final ViewOnDrawExecutor val$executor;

   Launcher$37(Launcher launcher, ViewOnDrawExecutor executor) {
      this.this$0 = launcher;
      this.val$executor = executor;
   }

   public final void run() {
      // With a null executor nothing happens. Otherwise the executor is told the load animation
      // completed.
      if(this.val$executor != null) {
         this.val$executor.onLoadAnimationCompleted();
      }

   }
}
