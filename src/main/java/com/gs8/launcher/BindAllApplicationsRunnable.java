/*
 * Runnable that binds the apps held in the launcher's temporary list, then sets that list to null,
 * so a later run passes null.
 */
package com.gs8.launcher;

final class BindAllApplicationsRunnable implements Runnable {
   final Launcher launcher;

   BindAllApplicationsRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   public final void run() {
      this.launcher.bindAllApplications(this.launcher.mTmpAppsList);
      this.launcher.mTmpAppsList = null;
   }
}
