package com.gs8.launcher;

final class Launcher$20 implements Runnable {
   final Launcher this$0;
   final String val$flag;
   final int val$missCount;

   Launcher$20(Launcher launcher, String flag, int missCount) {
      this.this$0 = launcher;
      this.val$flag = flag;
      this.val$missCount = missCount;
   }

   /**
    * Either view may be null here. A missing view is skipped, and the other still gets the flag
    * and count.
    */
   public final void run() {
	   if(this.this$0.mWorkspace != null) {
		   this.this$0.mWorkspace.updateIconBadges(this.val$flag, this.val$missCount);
	   }
      if(this.this$0.mAppsView != null) {
    	  this.this$0.mAppsView.updateIconBadges(this.val$flag, this.val$missCount);
      }
   }
}
