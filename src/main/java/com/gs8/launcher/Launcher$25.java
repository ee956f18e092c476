package com.gs8.launcher;

import android.content.DialogInterface;
import android.os.Process;
import android.os.UserHandle;

import com.gs8.launcher.util.ItemInfoMatcher;

import java.util.HashSet;

final class Launcher$25 implements DialogInterface.OnClickListener {
   final Launcher this$0;
   final String val$packageName;

   Launcher$25(Launcher launcher, String packageName) {
      this.this$0 = launcher;
      this.val$packageName = packageName;
   }

   /**
    * Removes every item of the package for the current user. Database rows go first, then views,
    * and one matcher serves both.
    */
   public final void onClick(DialogInterface dialog, int which) {
	   UserHandle user = Process.myUserHandle();
       final Workspace w = this.this$0.mWorkspace;
	   String packageName = this.val$packageName;
		   // A one-entry set is used because ofPackages matches a set of package names.
		   HashSet<String> packages = new HashSet<>(1);
		   packages.add(packageName);
		   final ItemInfoMatcher removedPkg = ItemInfoMatcher.ofPackages(packages, user);
       w.mLauncher.getModelWriter().deleteItemsFromDatabase(removedPkg);
       w.removeItemsByMatcher(removedPkg);
   }
}
