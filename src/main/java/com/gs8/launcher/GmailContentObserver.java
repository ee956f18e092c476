package com.gs8.launcher;

import android.database.ContentObserver;
import android.os.Message;

public final class GmailContentObserver extends ContentObserver
{
  Launcher launcher;

  protected GmailContentObserver()
  {
    super(null);
  }

  public final void onChange(boolean selfChange)
  {
    this.launcher.updateBadgeHandler.removeMessages(2015);
    Message msg = this.launcher.updateBadgeHandler.obtainMessage(2015);
    msg.arg1 = this.launcher.getUnreadGmailCount();
    this.launcher.updateBadgeHandler.sendMessage(msg);
  }
}
