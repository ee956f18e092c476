package com.gs8.launcher;

import java.util.ArrayList;

final class Launcher$42 implements Runnable {
   final Launcher this$0;
   final ArrayList val$widgets;

   Launcher$42(Launcher launcher, ArrayList widgets) {
      this.this$0 = launcher;
      this.val$widgets = widgets;
   }

   /**
    * Rebinds the captured restored widgets when this runnable executes.
    */
   public final void run() {
      this.this$0.bindWidgetsRestored(this.val$widgets);
   }
}
