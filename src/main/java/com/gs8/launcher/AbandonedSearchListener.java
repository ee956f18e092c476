/*
 * Dialog button handler that asks the launcher to open the app market for one package, passing
 * along the view the dialog was shown for.
 */
package com.gs8.launcher;

import android.content.DialogInterface;
import android.view.View;

final class AbandonedSearchListener implements DialogInterface.OnClickListener {
   final Launcher launcher;
   final String packageName;
   final View v;

   AbandonedSearchListener(Launcher launcher, View v, String packageName) {
      this.launcher = launcher;
      this.v = v;
      this.packageName = packageName;
   }

   /**
    * The dialog and the button index are ignored; any click makes the same call.
    */
   public final void onClick(DialogInterface dialog, int which) {
      this.launcher.startMarketIntentForPackage(this.v, this.packageName);
   }
}
