/*
 * Ends the whole app process when run by killing the current process id; run never uses the stored
 * activity reference.
 */
package com.welrovan.theme.store;

import android.os.Process;

final class KKStoreProcessKiller implements Runnable
{

    final KKStoreTabHostActivity activity;

    KKStoreProcessKiller(KKStoreTabHostActivity kkStoreTabHostActivity)
    {
        activity = kkStoreTabHostActivity;
    }

    @Override
    public final void run()
    {
        Process.killProcess(Process.myPid());
    }
}
