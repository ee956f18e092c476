package com.gs8.launcher;

import com.gs8.launcher.util.ViewOnDrawExecutor;

final class Launcher$36 implements Runnable {
   final Launcher this$0;
   final ViewOnDrawExecutor val$executor;

   Launcher$36(Launcher launcher, ViewOnDrawExecutor executor) {
      this.this$0 = launcher;
      this.val$executor = executor;
   }

   /**
    * Hands the captured executor to finishFirstPageBind when this runs.
    */
   public final void run() {
      this.this$0.finishFirstPageBind(this.val$executor);
   }
}
