/*
 * Applies badge counts on the handler's thread: code 2013 sets the SMS icon's count, 2014 the
 * phone icon's and 2015 the Gmail icon's, each taken from arg1. Any other code does nothing.
 */
package com.gs8.launcher;

import android.os.Handler;
import android.os.Message;

final class BadgeUpdateHandler extends Handler
{
  final Launcher launcher;

  BadgeUpdateHandler(Launcher launcher)
  {
    this.launcher = launcher;
  }

  public final void handleMessage(Message msg)
  {
    if (msg.what == 2013)
      this.launcher.setMmsOrPhoneOrGmailNum(Launcher.sms_icon_name_default, msg.arg1);
    else if (msg.what == 2014)
      this.launcher.setMmsOrPhoneOrGmailNum(Launcher.phone_icon_name_default, msg.arg1);
    else if (msg.what == 2015)
      this.launcher.setMmsOrPhoneOrGmailNum(Launcher.gmail_icon_name, msg.arg1);
  }
}
