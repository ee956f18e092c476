/*
 * Dialog button handler that removes every item of one package, for the user this process runs as,
 * both from the launcher's stored database and from the workspace views.
 */
package com.gs8.launcher;

import android.content.DialogInterface;
import android.os.Process;
import android.os.UserHandle;

import com.gs8.launcher.util.ItemInfoMatcher;

import java.util.HashSet;

final class AbandonedCleanListener implements DialogInterface.OnClickListener {
   final Launcher launcher;
   final String packageName;

   AbandonedCleanListener(Launcher launcher, String packageName) {
      this.launcher = launcher;
      this.packageName = packageName;
   }

   public final void onClick(DialogInterface dialog, int which) {
	   UserHandle user = Process.myUserHandle();
       final Workspace w = this.launcher.mWorkspace;
		   // The set holds just the one package, since ItemInfoMatcher.ofPackages takes a set of
		   // names.
		   HashSet<String> packages = new HashSet<>(1);
		   packages.add(this.packageName);
		   final ItemInfoMatcher removedPkg = ItemInfoMatcher.ofPackages(packages, user);
       // The same matcher drives both steps, so the rows deleted from the database and the views
       // removed from the workspace are the same items.
       w.mLauncher.getModelWriter().deleteItemsFromDatabase(removedPkg);
       w.removeItemsByMatcher(removedPkg);
   }
}
