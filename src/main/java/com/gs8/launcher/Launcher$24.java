package com.gs8.launcher;

import android.os.AsyncTask;

final class Launcher$24 extends AsyncTask<Object, Object, Object> {
   final Launcher this$0;
   final LauncherAppWidgetHost val$appWidgetHost;
   final LauncherAppWidgetInfo val$widgetInfo;

   Launcher$24(Launcher launcher, LauncherAppWidgetHost appWidgetHost, LauncherAppWidgetInfo widgetInfo) {
      this.this$0 = launcher;
      this.val$appWidgetHost = appWidgetHost;
      this.val$widgetInfo = widgetInfo;
   }

   /**
    * Runs off the main thread and frees the widget's host id. The result is unused, so this always
    * returns null.
    */
   public final Object doInBackground(Object ... params) {
      this.val$appWidgetHost.deleteAppWidgetId(this.val$widgetInfo.appWidgetId);
      return null;
   }
}
