/*
 * Records the app picked in a chooser as the handler for a URI. The chosen app's flattened
 * component name is saved through IconConfig.
 */
package com.gs8.launcher;

import android.content.ComponentName;
import android.content.DialogInterface;

import com.welrovan.theme.IconConfig;

import java.util.ArrayList;

final class UriAppChoiceListener
  implements DialogInterface.OnClickListener
{
  final Launcher launcher;
  final ArrayList appInfos;
  final String uri;

  UriAppChoiceListener(Launcher launcher, ArrayList appInfos, String uri)
  {
    this.launcher = launcher;
    this.appInfos = appInfos;
    this.uri = uri;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // which indexes appInfos directly, so the list's order must match the order of the dialog's
    // items.
    ComponentName componentName = ((AppInfo)appInfos.get(which)).componentName;
    IconConfig.setUriComponent(this.launcher, uri, componentName.flattenToString());
  }
}
