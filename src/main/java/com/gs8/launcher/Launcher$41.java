package com.gs8.launcher;

import java.util.ArrayList;

final class Launcher$41 implements Runnable {
   final Launcher this$0;
   final ArrayList val$apps;

   Launcher$41(Launcher launcher, ArrayList apps) {
      this.this$0 = launcher;
      this.val$apps = apps;
   }

   /**
    * Applies the captured updated apps when this runnable executes.
    */
   public final void run() {
      this.this$0.bindAppsUpdated(this.val$apps);
   }
}
