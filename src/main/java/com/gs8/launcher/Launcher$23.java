package com.gs8.launcher;

final class Launcher$23 implements Runnable {
   final Launcher this$0;

   Launcher$23(Launcher launcher) {
      this.this$0 = launcher;
   }

   /**
    * Exits spring-loaded drag mode as a successful drop after a delay of 500.
    */
   public void run() {
      this.this$0.exitSpringLoadedDragModeDelayed(true, 500, null);
   }
}
