/*
 * Runnable that passes one set of changed badges to both the workspace and the app drawer, so the
 * icons in both refresh from the same set.
 */
package com.gs8.launcher;

import java.util.Set;

final class BadgesUpdateRunnable implements Runnable {
   final Launcher launcher;
   final Set updatedBadges;

   BadgesUpdateRunnable(Launcher launcher, Set updatedBadges) {
      this.launcher = launcher;
      this.updatedBadges = updatedBadges;
   }

   public void run() {
      this.launcher.mWorkspace.updateIconBadges(this.updatedBadges);
      this.launcher.mAppsView.updateIconBadges(this.updatedBadges);
   }
}
