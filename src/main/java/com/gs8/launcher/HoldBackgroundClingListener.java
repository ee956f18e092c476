package com.gs8.launcher;

import android.text.TextUtils;
import android.view.View;

import com.gs8.launcher.desktopguide.Cling;
import com.gs8.launcher.setting.data.SettingData;

import java.util.Iterator;

final class HoldBackgroundClingListener implements View.OnClickListener {
   final Launcher launcher;
   final Cling cling;

   HoldBackgroundClingListener(Launcher launcher, Cling cling) {
      this.launcher = launcher;
      this.cling = cling;
   }

   /**
    * Dismissing the cling marks it shown and hides it. Then it finds the launcher-settings
    * shortcut icon and, if found, passes it to showSettingsCling.
    */
   public final void onClick(View view) {
	   SettingData.setIsFirstRunShowHoldBackgroundCling(this.launcher);
	   this.cling.setVisibility(View.GONE);
	       BubbleTextView settingView = null;
	       Iterator<ShortcutAndWidgetContainer> containers = this.launcher.mWorkspace.getAllShortcutAndWidgetContainers().iterator();

	       // find the first icon of the launcher settings shortcut
	       search:
	       while(true) {
	         if(!containers.hasNext()) {
	            break;
	         }

	         ShortcutAndWidgetContainer container = containers.next();
	         int i = 0;

	            for(int childCount = container.getChildCount(); i < childCount; ++i) {
	            	 View child = container.getChildAt(i);
	                 if(child instanceof BubbleTextView) {
	                    // A match needs a BubbleTextView tagged with a ShortcutInfo whose intent
	                    // data URI has the host shortcut_launcher_setting.
	                    if(child.getTag() != null && child.getTag() instanceof ShortcutInfo && ((ShortcutInfo)child.getTag()).intent != null && ((ShortcutInfo)child.getTag()).intent.getData() != null && TextUtils.equals(((ShortcutInfo)child.getTag()).intent.getData().getHost(), "shortcut_launcher_setting")) {
	                       settingView = (BubbleTextView)child;
	                       // Leaves both loops at the first match, so later containers are never
	                       // searched.
	                       break search;
	                    }
	                 }
	            }
	       }
	       // This stays null when no container holds a match, and showSettingsCling is then skipped.
	       this.launcher.mSettingView = settingView;
	       if(this.launcher.mSettingView != null) {
	          Launcher.showSettingsCling(this.launcher, this.launcher.mSettingView);
	       }
   }
}
