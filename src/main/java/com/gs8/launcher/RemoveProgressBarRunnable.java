/*
 * Runnable that removes the desktop progress bar from its parent view.
 */
package com.gs8.launcher;

import android.view.View;
import android.view.ViewGroup;

final class RemoveProgressBarRunnable implements Runnable {
   final Launcher launcher;

   RemoveProgressBarRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   public final void run() {
	   View view = this.launcher.mLauncherView.findViewById(com.welrovan.s8.galaxys.launcher.R.id.desktop_progress_bar);
       // A missing bar is skipped, and any exception from the cast or the removal, such as a null
       // parent or one that is not a ViewGroup, is swallowed.
       if (view != null){
           try{
               ((ViewGroup)view.getParent()).removeView(view);
           }catch (Exception e){
           }
       }
   }
}
