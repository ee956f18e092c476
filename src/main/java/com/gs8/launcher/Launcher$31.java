package com.gs8.launcher;

import java.util.ArrayList;

final class Launcher$31 implements Runnable {
   final Launcher this$0;
   final ArrayList val$addAnimated;
   final ArrayList val$addNotAnimated;
   final ArrayList val$addedApps;
   final ArrayList val$newScreens;

   Launcher$31(Launcher launcher, ArrayList newScreens, ArrayList addNotAnimated, ArrayList addAnimated, ArrayList addedApps) {
      this.this$0 = launcher;
      this.val$newScreens = newScreens;
      this.val$addNotAnimated = addNotAnimated;
      this.val$addAnimated = addAnimated;
      this.val$addedApps = addedApps;
   }

   /**
    * Defers bindAppsAdded with the captured lists. The order is new screens, non-animated,
    * animated, then added apps, and it must match its signature.
    */
   public final void run() {
      this.this$0.bindAppsAdded(this.val$newScreens, this.val$addNotAnimated, this.val$addAnimated, this.val$addedApps);
   }
}
