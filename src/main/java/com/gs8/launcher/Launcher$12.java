package com.gs8.launcher;

import android.appwidget.AppWidgetHostView;

import com.gs8.launcher.util.PendingRequestArgs;

final class Launcher$12 implements Runnable {
   final Launcher this$0;
   final int val$appWidgetId;
   final AppWidgetHostView val$layout;
   final PendingRequestArgs val$requestArgs;
   final int val$resultCode;

   Launcher$12(Launcher launcher, int appWidgetId, PendingRequestArgs requestArgs, AppWidgetHostView layout, int resultCode) {
      this.this$0 = launcher;
      this.val$appWidgetId = appWidgetId;
      this.val$requestArgs = requestArgs;
      this.val$layout = layout;
      this.val$resultCode = resultCode;
   }

   /**
    * Adds the configured widget first, then leaves spring-loaded drag mode after a delay of 500.
    */
   public final void run() {
      this.this$0.completeAddAppWidget(this.val$appWidgetId, this.val$requestArgs, this.val$layout, null);
      Launcher launcher = this.this$0;
      boolean successfulDrop;
      // Any non-zero result code counts as a successful drop. Activity.RESULT_OK is -1 and passes,
      // while RESULT_CANCELED is 0 and fails.
      if (this.val$resultCode != 0) {
         successfulDrop = true;
      } else {
         successfulDrop = false;
      }

      launcher.exitSpringLoadedDragModeDelayed(successfulDrop, 500, (Runnable)null);
   }
}
