/*
 * Runnable that sets up the ad network through AdHelper, using the application context rather than
 * the activity.
 */
package com.gs8.launcher;

import com.gs8.ad.AdHelper;

final class AdInitRunnable implements Runnable {
   final Launcher launcher;

   AdInitRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   public final void run() {
	    AdHelper.init(this.launcher.getApplicationContext());
   }
}
