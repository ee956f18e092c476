/*
 * Adds one to Launcher.laterCount for a "later" choice and closes the dialog.
 */
package com.gs8.launcher;

import android.content.DialogInterface;

final class SuggestedAppLaterListener
  implements DialogInterface.OnClickListener
{
  public final void onClick(DialogInterface dialog, int which)
  {
    Launcher.laterCount++;
    dialog.dismiss();
  }
}
