package com.gs8.launcher;

import android.os.Handler;
import android.os.Message;

final class Launcher$52 extends Handler
{
  final Launcher launcher;

  Launcher$52(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 2013)
      this.launcher.setMmsOrPhoneOrGmailNum(Launcher.sms_icon_name_default, paramMessage.arg1);
    else if (paramMessage.what == 2014)
      this.launcher.setMmsOrPhoneOrGmailNum(Launcher.phone_icon_name_default, paramMessage.arg1);
    else if (paramMessage.what == 2015)
      this.launcher.setMmsOrPhoneOrGmailNum(Launcher.gmail_icon_name, paramMessage.arg1);
  }
}
