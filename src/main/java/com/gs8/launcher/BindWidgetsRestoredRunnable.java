/*
 * Runnable that keeps the list of restored widgets and hands it unchanged to the launcher's
 * bindWidgetsRestored when it runs.
 */
package com.gs8.launcher;

import java.util.ArrayList;

final class BindWidgetsRestoredRunnable implements Runnable {
   final Launcher launcher;
   final ArrayList widgets;

   BindWidgetsRestoredRunnable(Launcher launcher, ArrayList widgets) {
      this.launcher = launcher;
      this.widgets = widgets;
   }

   public final void run() {
      this.launcher.bindWidgetsRestored(this.widgets);
   }
}
