package com.gs8.launcher;

final class Launcher$30 implements Runnable {
   final Launcher this$0;
   final Runnable val$onCompleteRunnable;
   final boolean val$successfulDrop;

   Launcher$30(Launcher launcher, boolean successfulDrop, Runnable onCompleteRunnable) {
      this.this$0 = launcher;
      this.val$successfulDrop = successfulDrop;
      this.val$onCompleteRunnable = onCompleteRunnable;
   }

   /**
    * A successful drop hides the widgets view (8 is View.GONE) and shows the workspace with the
    * callback. Otherwise it only exits drag mode.
    */
   public final void run() {
      if(this.val$successfulDrop) {
         this.this$0.mWidgetsView.setVisibility(8);
         this.this$0.showWorkspace(true, this.val$onCompleteRunnable);
      } else {
         this.this$0.exitSpringLoadedDragMode();
      }

      Launcher.access$902(this.this$0);
   }
}
