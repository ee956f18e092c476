package com.gs8.launcher;

import android.os.Build;

final class Launcher$3 implements Runnable {
   final Launcher this$0;

   Launcher$3(Launcher launcher) {
      this.this$0 = launcher;
   }

   public final void run() {
      // API 16 and up hide the notification bar. Older versions use full-screen mode instead.
      if(Build.VERSION.SDK_INT >= 16) {
         this.this$0.hideNotificationBar();
      } else {
         this.this$0.setFullScreen(true);
      }

   }
}
