/*
 * Runnable that keeps one widget item and hands it to the launcher's bindAppWidget only when it is
 * run.
 */
package com.gs8.launcher;

final class BindAppWidgetRunnable implements Runnable {
   final Launcher launcher;
   final LauncherAppWidgetInfo item;

   BindAppWidgetRunnable(Launcher launcher, LauncherAppWidgetInfo item) {
      this.launcher = launcher;
      this.item = item;
   }

   public final void run() {
      this.launcher.bindAppWidget(this.item);
   }
}
