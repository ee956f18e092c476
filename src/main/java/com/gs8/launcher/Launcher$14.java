package com.gs8.launcher;

import android.view.View;
import android.view.ViewGroup;

final class Launcher$14 implements Runnable {
   final Launcher this$0;

   Launcher$14(Launcher launcher) {
      this.this$0 = launcher;
   }

   /**
    * Removes the desktop progress bar if it is still in the layout. A missing bar or a failed
    * removal is silently ignored.
    */
   public final void run() {
	   View view = this.this$0.mLauncherView.findViewById(com.welrovan.s8.galaxys.launcher.R.id.desktop_progress_bar);
       if (view != null){
           try{
               ((ViewGroup)view.getParent()).removeView(view);
           }catch (Exception e){
           }
       }
   }
}
