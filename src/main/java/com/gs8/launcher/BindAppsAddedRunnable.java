/*
 * Runnable that keeps the four lists of a batch of added apps and hands them to the launcher's
 * bindAppsAdded in a single call.
 */
package com.gs8.launcher;

import java.util.ArrayList;

final class BindAppsAddedRunnable implements Runnable {
   final Launcher launcher;
   final ArrayList addAnimated;
   final ArrayList addNotAnimated;
   final ArrayList addedApps;
   final ArrayList newScreens;

   /**
    * The arguments come in the order new screens, non-animated items, animated items, added apps,
    * which is the order run passes them on.
    */
   BindAppsAddedRunnable(Launcher launcher, ArrayList newScreens, ArrayList addNotAnimated, ArrayList addAnimated, ArrayList addedApps) {
      this.launcher = launcher;
      this.newScreens = newScreens;
      this.addNotAnimated = addNotAnimated;
      this.addAnimated = addAnimated;
      this.addedApps = addedApps;
   }

   public final void run() {
      this.launcher.bindAppsAdded(this.newScreens, this.addNotAnimated, this.addAnimated, this.addedApps);
   }
}
