package com.gs8.launcher;

final class Launcher$28 implements Runnable {
   final Launcher this$0;

   Launcher$28(Launcher launcher) {
      this.this$0 = launcher;
   }

   /**
    * Moves focus to the overview panel, leaving touch mode if needed.
    */
   public final void run() {
      this.this$0.mOverviewPanel.requestFocusFromTouch();
   }
}
