/*
 * Runnable that moves the workspace to its default screen, passing true, and does nothing while
 * the workspace is null.
 */
package com.gs8.launcher;

final class MoveToDefaultScreenRunnable implements Runnable {
   final Launcher launcher;

   MoveToDefaultScreenRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   public void run() {
      if(this.launcher.mWorkspace != null) {
         this.launcher.mWorkspace.moveToDefaultScreen(true);
      }

   }
}
