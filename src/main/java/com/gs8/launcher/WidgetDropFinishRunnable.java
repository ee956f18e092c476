package com.gs8.launcher;

import android.view.View;

final class WidgetDropFinishRunnable implements Runnable {
   final Launcher launcher;
   final Runnable onCompleteRunnable;
   final boolean successfulDrop;

   WidgetDropFinishRunnable(Launcher launcher, boolean successfulDrop, Runnable onCompleteRunnable) {
      this.launcher = launcher;
      this.successfulDrop = successfulDrop;
      this.onCompleteRunnable = onCompleteRunnable;
   }

   /**
    * A successful drop hides the widgets view and shows the workspace with the
    * callback. Otherwise it only exits drag mode.
    */
   public final void run() {
      if(this.successfulDrop) {
         this.launcher.mWidgetsView.setVisibility(View.GONE);
         this.launcher.showWorkspace(true, this.onCompleteRunnable);
      } else {
         this.launcher.exitSpringLoadedDragMode();
      }

      Launcher.clearExitSpringLoadedPending(this.launcher);
   }
}
