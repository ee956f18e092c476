package com.gs8.launcher;

import android.database.ContentObserver;
import android.os.Message;

public final class Launcher$CallContentObserver extends ContentObserver
{
  Launcher launcher;

  protected Launcher$CallContentObserver()
  {
    super(null);
  }

  public final void onChange(boolean paramBoolean)
  {
    this.launcher.updateBadgeHandler.removeMessages(2014);
    Message localMessage = this.launcher.updateBadgeHandler.obtainMessage(2014);
    localMessage.arg1 = this.launcher.getMissCallCount();
    this.launcher.updateBadgeHandler.sendMessage(localMessage);
  }
}
