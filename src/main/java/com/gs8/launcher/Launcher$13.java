package com.gs8.launcher;

import android.os.Process;

import com.analytics.agent.AnalyticsAgent;

final class Launcher$13 implements Runnable {
   final Launcher this$0;

   Launcher$13(Launcher launcher) {
      this.this$0 = launcher;
   }

   /**
    * Reports the kill to the analytics agent first, because nothing after killProcess on our own
    * pid runs.
    */
   public final void run() {
	   AnalyticsAgent.onKillProcess(this.this$0.getApplicationContext());
      Process.killProcess(Process.myPid());
   }
}
