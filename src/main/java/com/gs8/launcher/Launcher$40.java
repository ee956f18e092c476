package com.gs8.launcher;

final class Launcher$40 implements Runnable {
   final Launcher this$0;

   Launcher$40(Launcher launcher) {
      this.this$0 = launcher;
   }

   /**
    * Binds the held app list once, then drops the reference held in mTmpAppsList.
    */
   public final void run() {
      this.this$0.bindAllApplications(this.this$0.mTmpAppsList);
      this.this$0.mTmpAppsList = null;
   }
}
