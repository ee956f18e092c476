package com.gs8.launcher;

import android.appwidget.AppWidgetHostView;

import com.gs8.launcher.util.PendingRequestArgs;

final class CompleteAddAppWidgetRunnable implements Runnable {
   final Launcher launcher;
   final int appWidgetId;
   final AppWidgetHostView layout;
   final PendingRequestArgs requestArgs;
   final int resultCode;

   CompleteAddAppWidgetRunnable(Launcher launcher, int appWidgetId, PendingRequestArgs requestArgs, AppWidgetHostView layout, int resultCode) {
      this.launcher = launcher;
      this.appWidgetId = appWidgetId;
      this.requestArgs = requestArgs;
      this.layout = layout;
      this.resultCode = resultCode;
   }

   /**
    * Adds the configured widget first, then leaves spring-loaded drag mode after a delay of 500.
    */
   public final void run() {
      this.launcher.completeAddAppWidget(this.appWidgetId, this.requestArgs, this.layout, null);
      // Any non-zero result code counts as a successful drop. Activity.RESULT_OK is -1 and passes,
      // while RESULT_CANCELED is 0 and fails.
      this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != 0, 500, null);
   }
}
