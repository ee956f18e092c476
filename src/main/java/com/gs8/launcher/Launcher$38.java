package com.gs8.launcher;

final class Launcher$38 implements Runnable {
   final Launcher this$0;

   Launcher$38(Launcher launcher) {
      this.this$0 = launcher;
   }

   /**
    * Completes item binding when this deferred runnable executes.
    */
   public final void run() {
      this.this$0.finishBindingItems();
   }
}
