package com.gs8.launcher;

import com.gs8.launcher.util.PendingRequestArgs;

final class Launcher$11 implements Runnable {
   final Launcher this$0;
   final int val$appWidgetId;
   final CellLayout val$dropLayout;
   final PendingRequestArgs val$requestArgs;
   final int val$resultCode;

   Launcher$11(Launcher launcher, int resultCode, int appWidgetId, PendingRequestArgs requestArgs, CellLayout dropLayout) {
      this.this$0 = launcher;
      this.val$resultCode = resultCode;
      this.val$appWidgetId = appWidgetId;
      this.val$requestArgs = requestArgs;
      this.val$dropLayout = dropLayout;
   }

   /**
    * The pending-drop flag is cleared only after the drop completes, so the layout still reports a
    * pending drop while completeTwoStageWidgetDrop runs.
    */
   public final void run() {
      this.this$0.completeTwoStageWidgetDrop(this.val$resultCode, this.val$appWidgetId, this.val$requestArgs);
      this.val$dropLayout.setDropPending(false);
   }
}
