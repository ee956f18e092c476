/*
 * On the dialog's choice, passes the stored target link and activity to an AppUtil helper that
 * opens it; the dialog is not dismissed here.
 */
package com.gs8.launcher;

import android.app.Activity;
import android.content.DialogInterface;

import com.gs8.launcher.util.AppUtil;

final class SuggestedAppOkListener
  implements DialogInterface.OnClickListener
{
  final Activity activity;
  final String targetLink;

  SuggestedAppOkListener(Activity activity, String targetLink)
  {
    this.activity = activity;
    this.targetLink = targetLink;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    AppUtil.gotoGooglePlayByUrl(activity, targetLink);
  }
}
