package com.gs8.launcher;

import java.util.ArrayList;

final class Launcher$32 implements Runnable {
   final Launcher this$0;
   final int val$end;
   final boolean val$forceAnimateIcons;
   final ArrayList val$items;
   final int val$start;

   Launcher$32(Launcher launcher, ArrayList items, int start, int end, boolean forceAnimateIcons) {
      this.this$0 = launcher;
      this.val$items = items;
      this.val$start = start;
      this.val$end = end;
      this.val$forceAnimateIcons = forceAnimateIcons;
   }

   /**
    * Binds the captured items between start and end. The list is held by reference, so changes
    * made before run are seen.
    */
   public final void run() {
      this.this$0.bindItems(this.val$items, this.val$start, this.val$end, this.val$forceAnimateIcons);
   }
}
