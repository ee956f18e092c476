package com.gs8.launcher;

final class ExitSpringLoadedRunnable implements Runnable {
   final Launcher launcher;

   ExitSpringLoadedRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   /**
    * Leaves spring-loaded drag mode as a failed drop, immediately, with no callback.
    */
   public final void run() {
	   this.launcher.exitSpringLoadedDragModeDelayed(false, 0, null);
   }
}
