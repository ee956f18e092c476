/*
 * An app item that names its launcher activity and holds the icon bitmap to show.
 */
package com.gs8.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A launchable activity, as the all-apps view lists it.
 */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    public Bitmap iconBitmap;

    public Intent getIntent() {
        // Each call builds a new main/launcher intent aimed at componentName, so a caller can
        // change it without affecting any other caller.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public ComponentName getTargetComponent() {
        return componentName;
    }
}
