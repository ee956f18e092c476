package com.gs8.launcher;

import java.util.Set;

final class Launcher$19 implements Runnable {
   final Launcher this$0;
   final Set val$updatedBadges;

   Launcher$19(Launcher launcher, Set updatedBadges) {
      this.this$0 = launcher;
      this.val$updatedBadges = updatedBadges;
   }

   /**
    * Expects both the workspace and the apps view to exist. Both receive the same updated badge
    * set.
    */
   public void run() {
      this.this$0.mWorkspace.updateIconBadges(this.val$updatedBadges);
      this.this$0.mAppsView.updateIconBadges(this.val$updatedBadges);
   }
}
