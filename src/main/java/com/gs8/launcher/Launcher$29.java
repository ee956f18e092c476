package com.gs8.launcher;

final class Launcher$29 implements Runnable {
   final Launcher this$0;

   Launcher$29(Launcher launcher) {
      this.this$0 = launcher;
   }

   /**
    * Moves focus to the widgets view when this runnable executes.
    */
   public final void run() {
	      this.this$0.mWidgetsView.requestFocus();
	}
}
