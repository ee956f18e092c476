/*
 * Runnable that binds the slice of a list of items from start to end to the launcher.
 */
package com.gs8.launcher;

import java.util.ArrayList;

final class BindItemsRunnable implements Runnable {
   final Launcher launcher;
   /**
    * The start and end bounds and the forceAnimateIcons flag are passed to the launcher's
    * bindItems unchanged; this class does not check the bounds.
    */
   final int end;
   final boolean forceAnimateIcons;
   final ArrayList items;
   final int start;

   BindItemsRunnable(Launcher launcher, ArrayList items, int start, int end, boolean forceAnimateIcons) {
      this.launcher = launcher;
      this.items = items;
      this.start = start;
      this.end = end;
      this.forceAnimateIcons = forceAnimateIcons;
   }

   public final void run() {
      this.launcher.bindItems(this.items, this.start, this.end, this.forceAnimateIcons);
   }
}
