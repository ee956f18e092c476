package com.gs8.launcher;

final class ExitSpringLoadedAfterDropRunnable implements Runnable {
   final Launcher launcher;

   ExitSpringLoadedAfterDropRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   /**
    * Exits spring-loaded drag mode as a successful drop after a delay of 500.
    */
   public void run() {
      this.launcher.exitSpringLoadedDragModeDelayed(true, 500, null);
   }
}
