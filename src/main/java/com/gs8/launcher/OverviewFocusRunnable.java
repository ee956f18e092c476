/*
 * Runnable that gives the overview panel focus as if it had been touched.
 */
package com.gs8.launcher;

final class OverviewFocusRunnable implements Runnable {
   final Launcher launcher;

   OverviewFocusRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   public final void run() {
      this.launcher.mOverviewPanel.requestFocusFromTouch();
   }
}
