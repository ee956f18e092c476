package com.gs8.launcher;

import com.gs8.launcher.util.PendingRequestArgs;

final class CompleteTwoStageWidgetDropRunnable implements Runnable {
   final Launcher launcher;
   final int appWidgetId;
   final CellLayout dropLayout;
   final PendingRequestArgs requestArgs;
   final int resultCode;

   CompleteTwoStageWidgetDropRunnable(Launcher launcher, int resultCode, int appWidgetId, PendingRequestArgs requestArgs, CellLayout dropLayout) {
      this.launcher = launcher;
      this.resultCode = resultCode;
      this.appWidgetId = appWidgetId;
      this.requestArgs = requestArgs;
      this.dropLayout = dropLayout;
   }

   /**
    * The pending-drop flag is cleared only after the drop completes, so the layout still reports a
    * pending drop while completeTwoStageWidgetDrop runs.
    */
   public final void run() {
      this.launcher.completeTwoStageWidgetDrop(this.resultCode, this.appWidgetId, this.requestArgs);
      this.dropLayout.setDropPending(false);
   }
}
