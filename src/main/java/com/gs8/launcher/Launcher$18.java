package com.gs8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gs8.launcher.setting.SettingsProvider;
import com.gs8.launcher.setting.data.SettingData;

final class Launcher$18 extends BroadcastReceiver {
   final Launcher this$0;

   Launcher$18(Launcher launcher) {
      this.this$0 = launcher;
   }

   /**
    * On screen off this clears any widget resize frame, may reset the apps view, and sets the
    * app-lock flag again.
    */
   public final void onReceive(Context context, Intent intent) {
      if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
    	  this.this$0.mDragLayer.clearResizeFrame();
          // The apps view is reset only when both views exist, no request args are pending, and
          // showWorkspace(false) returns false.
          if (this.this$0.mAppsView != null && this.this$0.mWidgetsView != null && this.this$0.mPendingRequestArgs == null && !this.this$0.showWorkspace(false)) {
              this.this$0.mAppsView.reset();
          }
          Launcher.access$602(this.this$0);
          if(SettingsProvider.getBooleanCustomDefault(this.this$0.getApplicationContext(), "pref_desktop_lock_desktop", false)) {
        	  // The lock-dialog flag is cleared only when the desktop lock setting is on, which
        	  // defaults to off.
        	  this.this$0.isAlreadyOpenLockDialog[0] = false;
          }
          SettingData.setAppNeedLock(context, true);
      }
   }
}
