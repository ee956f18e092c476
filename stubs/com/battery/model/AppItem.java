package com.battery.model;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** Stand-in for the maker's battery library: an installed app as its app lists show it. */
public class AppItem {
    public String packageName;
    public String appName;
    public Drawable icon;
    public ResolveInfo resolveInfo;
    public int userApp;
    public long codeSize;
    private long installTime;

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public long getInstallTime() {
        return installTime;
    }
}
