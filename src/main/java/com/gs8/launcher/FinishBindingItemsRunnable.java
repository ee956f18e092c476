package com.gs8.launcher;

final class FinishBindingItemsRunnable implements Runnable {
   final Launcher launcher;

   FinishBindingItemsRunnable(Launcher launcher) {
      this.launcher = launcher;
   }

   /**
    * Completes item binding when this deferred runnable executes.
    */
   public final void run() {
      this.launcher.finishBindingItems();
   }
}
