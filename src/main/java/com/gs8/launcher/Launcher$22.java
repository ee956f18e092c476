package com.gs8.launcher;

final class Launcher$22 implements Runnable {
   final Launcher this$0;

   Launcher$22(Launcher launcher) {
      this.this$0 = launcher;
   }

   /**
    * Moves the workspace to its default screen, but only when the workspace exists.
    */
   public void run() {
      if(this.this$0.mWorkspace != null) {
         this.this$0.mWorkspace.moveToDefaultScreen(true);
      }

   }
}
