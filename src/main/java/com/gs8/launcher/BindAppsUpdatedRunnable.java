/*
 * Runnable that keeps a list of updated apps and passes it unchanged to the launcher's
 * bindAppsUpdated when run.
 */
package com.gs8.launcher;

import java.util.ArrayList;

final class BindAppsUpdatedRunnable implements Runnable {
   final Launcher launcher;
   final ArrayList apps;

   BindAppsUpdatedRunnable(Launcher launcher, ArrayList apps) {
      this.launcher = launcher;
      this.apps = apps;
   }

   public final void run() {
      this.launcher.bindAppsUpdated(this.apps);
   }
}
