/*
 * Receiver that, when the screen turns off, clears the resize frame, may reset the drawer, locks
 * the desktop and marks the app as needing a lock again.
 */
package com.gs8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gs8.launcher.setting.SettingsProvider;
import com.gs8.launcher.setting.data.SettingData;

final class ScreenOffReceiver extends BroadcastReceiver {
   final Launcher launcher;

   ScreenOffReceiver(Launcher launcher) {
      this.launcher = launcher;
   }

   public final void onReceive(Context context, Intent intent) {
      // Broadcasts with any other action are ignored.
      if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
    	  this.launcher.mDragLayer.clearResizeFrame();
          // The drawer is reset only when both the drawer and widgets views exist, no request is
          // pending and showWorkspace(false) returns false.
          if (this.launcher.mAppsView != null && this.launcher.mWidgetsView != null && this.launcher.mPendingRequestArgs == null && !this.launcher.showWorkspace(false)) {
              this.launcher.mAppsView.reset();
          }
          Launcher.lockDesktop(this.launcher);
          // With the desktop lock setting on, which defaults to off, the first entry of
          // isAlreadyOpenLockDialog is set back to false.
          if(SettingsProvider.getBooleanCustomDefault(this.launcher.getApplicationContext(), "pref_desktop_lock_desktop", false)) {
        	  this.launcher.isAlreadyOpenLockDialog[0] = false;
          }
          SettingData.setAppNeedLock(context, true);
      }
   }
}
