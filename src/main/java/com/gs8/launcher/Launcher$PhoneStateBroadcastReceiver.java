package com.gs8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class Launcher$PhoneStateBroadcastReceiver extends BroadcastReceiver
{
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    "android.intent.action.SCREEN_ON".equals(paramIntent.getAction());
  }
}
