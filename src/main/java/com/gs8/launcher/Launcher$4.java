package com.gs8.launcher;

import android.text.TextUtils;
import android.view.View;

import com.gs8.launcher.desktopguide.Cling;
import com.gs8.launcher.setting.data.SettingData;

import java.util.Iterator;

final class Launcher$4 implements View.OnClickListener {
   final Launcher this$0;
   final Cling val$cling;

   Launcher$4(Launcher launcher, Cling cling) {
      this.this$0 = launcher;
      this.val$cling = cling;
   }

   /**
    * Dismissing the cling marks it shown and hides it. Then it finds the launcher-settings
    * shortcut icon and, if found, passes it to access$200.
    */
   public final void onClick(View view) {
	   SettingData.setIsFirstRunShowHoldBackgroundCling(this.this$0);
	   this.val$cling.setVisibility(View.GONE);
	   Launcher launcher = this.this$0;
	       BubbleTextView settingView = null;
	       Iterator containers = this.this$0.mWorkspace.getAllShortcutAndWidgetContainers().iterator();

	       // find the first icon of the launcher settings shortcut
	       label47:
	       while(true) {
	         if(!containers.hasNext()) {
	            break;
	         }

	         ShortcutAndWidgetContainer container = (ShortcutAndWidgetContainer)containers.next();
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
	                       break label47;
	                    }
	                 }
	            }
	       }
	       // This stays null when no container holds a match, and access$200 is then skipped.
	       launcher.mSettingView = settingView;
	       if(this.this$0.mSettingView != null) {
	          Launcher.access$200(this.this$0, this.this$0.mSettingView);
	       }
   }
}
