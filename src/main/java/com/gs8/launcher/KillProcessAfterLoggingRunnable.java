package com.gs8.launcher;

import android.os.Process;

import com.analytics.agent.AnalyticsAgent;

final class KillProcessAfterLoggingRunnable implements Runnable {
   final Launcher launcher;

   KillProcessAfterLoggingRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   /**
    * Reports the kill to the analytics agent first, because nothing after killProcess on our own
    * pid runs.
    */
   public final void run() {
	   AnalyticsAgent.onKillProcess(this.launcher.getApplicationContext());
      Process.killProcess(Process.myPid());
   }
}
