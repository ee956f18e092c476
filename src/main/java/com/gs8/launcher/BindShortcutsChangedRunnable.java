/*
 * Runnable that passes updated and removed shortcuts, with the user they belong to, to the
 * launcher's bindShortcutsChanged in one call.
 */
package com.gs8.launcher;

import android.os.UserHandle;

import java.util.ArrayList;

final class BindShortcutsChangedRunnable implements Runnable {
   final Launcher launcher;
   final ArrayList removed;
   final UserHandle user;
   final ArrayList updated;

   /**
    * Both lists are kept as given; the user handle tells the launcher whose shortcuts changed.
    */
   BindShortcutsChangedRunnable(Launcher launcher, ArrayList updated, ArrayList removed, UserHandle user) {
      this.launcher = launcher;
      this.updated = updated;
      this.removed = removed;
      this.user = user;
   }

   public final void run() {
      this.launcher.bindShortcutsChanged(this.updated, this.removed, this.user);
   }
}
