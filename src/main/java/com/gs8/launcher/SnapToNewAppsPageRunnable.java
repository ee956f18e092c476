/*
 * Runnable that snaps the workspace to the page of newly added apps and then schedules the bounce
 * animation.
 */
package com.gs8.launcher;

final class SnapToNewAppsPageRunnable implements Runnable {
   final Launcher launcher;
   final Runnable startBounceAnimRunnable;
   final int newScreenIndex;

   SnapToNewAppsPageRunnable(Launcher launcher, int newScreenIndex, Runnable startBounceAnimRunnable) {
      this.launcher = launcher;
      this.newScreenIndex = newScreenIndex;
      this.startBounceAnimRunnable = startBounceAnimRunnable;
   }

   public final void run() {
        if(this.launcher.mWorkspace != null) {
            this.launcher.mWorkspace.snapToPage(this.newScreenIndex);
            // The bounce is posted on the workspace to run Launcher.NEW_APPS_ANIMATION_DELAY after
            // the snap starts; with no workspace, neither step happens.
            this.launcher.mWorkspace.postDelayed(this.startBounceAnimRunnable, Launcher.NEW_APPS_ANIMATION_DELAY);
        }

   }
}
