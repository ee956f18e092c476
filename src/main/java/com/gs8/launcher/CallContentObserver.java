/*
 * On any change to the watched content, it drops any pending phone-badge message and posts one
 * carrying the current missed-call count. The launcher field must be set before the first change.
 */
package com.gs8.launcher;

import android.database.ContentObserver;
import android.os.Message;

public final class CallContentObserver extends ContentObserver
{
  Launcher launcher;

  protected CallContentObserver()
  {
    super(null);
  }

  public final void onChange(boolean selfChange)
  {
    this.launcher.updateBadgeHandler.removeMessages(2014);
    Message msg = this.launcher.updateBadgeHandler.obtainMessage(2014);
    msg.arg1 = this.launcher.getMissCallCount();
    this.launcher.updateBadgeHandler.sendMessage(msg);
  }
}
