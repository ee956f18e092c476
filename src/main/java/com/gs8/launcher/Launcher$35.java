package com.gs8.launcher;

final class Launcher$35 implements Runnable {
   final Launcher this$0;
   final LauncherAppWidgetInfo val$item;

   Launcher$35(Launcher launcher, LauncherAppWidgetInfo item) {
      this.this$0 = launcher;
      this.val$item = item;
   }

   /**
    * Binds the captured widget item when this runnable executes.
    */
   public final void run() {
      this.this$0.bindAppWidget(this.val$item);
   }
}
