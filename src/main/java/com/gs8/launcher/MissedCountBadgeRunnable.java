/*
 * Runnable that shows a missed count on the badges matching a flag, in both the workspace and the
 * app drawer.
 */
package com.gs8.launcher;

final class MissedCountBadgeRunnable implements Runnable {
   final Launcher launcher;
   final String flag;
   final int missCount;

   MissedCountBadgeRunnable(Launcher launcher, String flag, int missCount) {
      this.launcher = launcher;
      this.flag = flag;
      this.missCount = missCount;
   }

   public final void run() {
	   // Each view is checked for null on its own, so the drawer is still updated when the
	   // workspace is absent, and the other way round.
	   if(this.launcher.mWorkspace != null) {
		   this.launcher.mWorkspace.updateIconBadges(this.flag, this.missCount);
	   }
      if(this.launcher.mAppsView != null) {
    	  this.launcher.mAppsView.updateIconBadges(this.flag, this.missCount);
      }
   }
}
