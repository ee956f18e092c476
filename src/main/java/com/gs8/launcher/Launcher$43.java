package com.gs8.launcher;

import android.os.UserHandle;

import java.util.ArrayList;

final class Launcher$43 implements Runnable {
   final Launcher this$0;
   final ArrayList val$removed;
   final UserHandle val$user;
   final ArrayList val$updated;

   Launcher$43(Launcher launcher, ArrayList updated, ArrayList removed, UserHandle user) {
      this.this$0 = launcher;
      this.val$updated = updated;
      this.val$removed = removed;
      this.val$user = user;
   }

   /**
    * Passes updated and removed shortcuts for one user, in the order updated, removed, then user.
    */
   public final void run() {
      this.this$0.bindShortcutsChanged(this.val$updated, this.val$removed, this.val$user);
   }
}
