package com.gs8.launcher;

import android.os.AsyncTask;

final class DeleteAppWidgetIdTask extends AsyncTask<Object, Object, Object> {
   final Launcher launcher;
   final LauncherAppWidgetHost appWidgetHost;
   final LauncherAppWidgetInfo widgetInfo;

   DeleteAppWidgetIdTask(Launcher launcher, LauncherAppWidgetHost appWidgetHost, LauncherAppWidgetInfo widgetInfo) {
      this.launcher = launcher;
      this.appWidgetHost = appWidgetHost;
      this.widgetInfo = widgetInfo;
   }

   /**
    * Runs off the main thread and frees the widget's host id. The result is unused, so this always
    * returns null.
    */
   public final Object doInBackground(Object ... params) {
      this.appWidgetHost.deleteAppWidgetId(this.widgetInfo.appWidgetId);
      return null;
   }
}
