package com.gs8.launcher;

import android.database.ContentObserver;
import android.os.Message;

public final class Launcher$GmailContentObserver extends ContentObserver
{
  Launcher launcher;

  protected Launcher$GmailContentObserver()
  {
    super(null);
  }

  public final void onChange(boolean paramBoolean)
  {
    this.launcher.updateBadgeHandler.removeMessages(2015);
    Message localMessage = this.launcher.updateBadgeHandler.obtainMessage(2015);
    localMessage.arg1 = this.launcher.getUnreadGmailCount();
    this.launcher.updateBadgeHandler.sendMessage(localMessage);
  }
}
