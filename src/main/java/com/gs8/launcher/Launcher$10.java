package com.gs8.launcher;

final class Launcher$10 implements Runnable {
   final Launcher this$0;

   Launcher$10(Launcher launcher) {
      this.this$0 = launcher;
   }

   /**
    * Leaves spring-loaded drag mode as a failed drop, immediately, with no callback.
    */
   public final void run() {
	   this.this$0.exitSpringLoadedDragModeDelayed(false, 0, (Runnable)null);
   }
}
