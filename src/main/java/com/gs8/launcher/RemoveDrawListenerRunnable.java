/*
 * Runnable that takes one draw listener off the workspace's view tree, reaching the launcher
 * through the FirstDrawListener it holds.
 */
package com.gs8.launcher;

import android.view.ViewTreeObserver;

final class RemoveDrawListenerRunnable implements Runnable {
   final FirstDrawListener outer;
   final ViewTreeObserver.OnDrawListener listener;

   RemoveDrawListenerRunnable(FirstDrawListener outer, ViewTreeObserver.OnDrawListener listener) {
      this.outer = outer;
      this.listener = listener;
   }

   public final void run() {
      // Nothing happens when the workspace or its observer is null, so the runnable can still run
      // after the workspace is gone.
      if(this.outer.launcher.mWorkspace != null && this.outer.launcher.mWorkspace.getViewTreeObserver() != null) {
         this.outer.launcher.mWorkspace.getViewTreeObserver().removeOnDrawListener(this.listener);
      }
   }
}
