/*
 * Receives broadcasts; onReceive only tests whether the action is screen-on and changes no state.
 */
package com.gs8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PhoneStateBroadcastReceiver extends BroadcastReceiver
{
  public final void onReceive(Context context, Intent intent)
  {
    "android.intent.action.SCREEN_ON".equals(intent.getAction());
  }
}
