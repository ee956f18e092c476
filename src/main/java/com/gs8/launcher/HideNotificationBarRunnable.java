package com.gs8.launcher;

import android.os.Build;

final class HideNotificationBarRunnable implements Runnable {
   final Launcher launcher;

   HideNotificationBarRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   public final void run() {
      // API 16 and up hide the notification bar. Older versions use full-screen mode instead.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         this.launcher.hideNotificationBar();
      } else {
         this.launcher.setFullScreen(true);
      }

   }
}
