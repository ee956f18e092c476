package com.welrovan.theme;

/**
 * An installed icon pack: its package and its name.
 */
public class ThemeInfo {
    private final String mPackageName;
    private final String mAppName;

    ThemeInfo(String packageName, String appName) {
        mPackageName = packageName;
        mAppName = appName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getAppName() {
        return mAppName;
    }
}
