/*
 * Runnable that moves input focus to the launcher's widgets view each time it runs.
 */
package com.gs8.launcher;

final class WidgetsFocusRunnable implements Runnable {
   final Launcher launcher;

   WidgetsFocusRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   public final void run() {
	      this.launcher.mWidgetsView.requestFocus();
	}
}
