package com.gs8.launcher;

import android.app.Application;
import android.content.Context;

/**
 * The launcher's process: keeps its context for the parts that have none, and sets up the
 * launcher's state at start.
 */
public class LauncherApplication extends Application {
    /** Package names of every launchable app, as the model last loaded them. */
    public static String S_ALLAPPS_PKG;
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        LauncherAppState.init(this);
    }

    public static Context getContext() {
        return sContext;
    }
}
