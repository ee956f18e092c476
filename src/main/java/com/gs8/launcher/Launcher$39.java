package com.gs8.launcher;

import com.gs8.ad.AdHelper;

final class Launcher$39 implements Runnable {
   final Launcher this$0;

   Launcher$39(Launcher launcher) {
      this.this$0 = launcher;
   }

   public final void run() {
	    // Initializes the ad helper with the application context, not the activity.
	    AdHelper.init(this.this$0.getApplicationContext());
	    this.this$0.getApplicationContext();
   }
}
