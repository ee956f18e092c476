package com.gs8.launcher;

import android.content.DialogInterface;
import android.view.View;

final class Launcher$26 implements DialogInterface.OnClickListener {
   final Launcher this$0;
   final String val$packageName;
   final View val$v;

   Launcher$26(Launcher launcher, View v, String packageName) {
      this.this$0 = launcher;
      this.val$v = v;
      this.val$packageName = packageName;
   }

   /**
    * Opens the store page for the captured package from view v. The dialog arguments are ignored.
    */
   public final void onClick(DialogInterface dialog, int which) {
      this.this$0.startMarketIntentForPackage(this.val$v, this.val$packageName);
   }
}
