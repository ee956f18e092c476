/*
 * Keeps one process-wide instance that bundles the device profile, an icon cache sized from that
 * profile, and the launcher model. The instance is created by init or, lazily, on the first
 * getInstance. The constructor builds these in a fixed order and registers the model for package
 * broadcasts. A launcher attaches to the model through setLauncher. The content provider is held
 * statically, apart from any instance.
 */
package com.gs8.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The launcher's shared state: the model, the icon cache and the device profile.
 */
public class LauncherAppState {
    private static LauncherAppState sInstance;
    /**
     * Set only through setLauncherProvider; until then getLauncherProvider returns null.
     */
    private static LauncherProvider sLauncherProvider;

    private final InvariantDeviceProfile mInvariantDeviceProfile;
    private final IconCache mIconCache;
    private final LauncherModel mModel;

    static synchronized void init(Context context) {
        // Takes the application context, so the singleton and the receiver it registers hold no
        // activity. Each call builds a new instance, with its own cache, model and registration.
        sInstance = new LauncherAppState(context.getApplicationContext());
    }

    public static synchronized LauncherAppState getInstance(Context context) {
        if (sInstance == null) {
            init(context);
        }
        return sInstance;
    }

    public static InvariantDeviceProfile getIDP(Context context) {
        return getInstance(context).getInvariantDeviceProfile();
    }

    private LauncherAppState(Context context) {
        mInvariantDeviceProfile = new InvariantDeviceProfile();
        // The cache reads its icon size from the profile, so the profile has to be built first.
        mIconCache = new IconCache(context, mInvariantDeviceProfile.getDeviceProfile(context).iconSizePx);
        mModel = new LauncherModel(context, this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry the package as a package: URI, so without this scheme the
        // filter matches none of them.
        filter.addDataScheme("package");
        context.registerReceiver(mModel, filter);
    }

    LauncherModel setLauncher(Launcher launcher) {
        // The model stores the launcher through a weak reference, so later binds find null once
        // the activity is gone.
        mModel.initialize(launcher);
        return mModel;
    }

    static void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = provider;
    }

    public LauncherProvider getLauncherProvider() {
        return sLauncherProvider;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }
}
