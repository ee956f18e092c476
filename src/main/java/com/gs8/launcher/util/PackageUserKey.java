package com.gs8.launcher.util;

import android.os.Process;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

/**
 * An app of a user, as a badge belongs to it.
 */
public class PackageUserKey {
    public final String mPackageName;
    public final UserHandle mUser;
    /** The key of the notification that this came from, if any; not part of equality. */
    public String mNotificationKey;

    public PackageUserKey(String packageName) {
        this(packageName, Process.myUserHandle());
    }

    public PackageUserKey(String packageName, UserHandle user) {
        mPackageName = packageName;
        mUser = user;
    }

    public static PackageUserKey fromNotification(StatusBarNotification notification) {
        PackageUserKey key = new PackageUserKey(notification.getPackageName(), notification.getUser());
        key.mNotificationKey = notification.getKey();
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageUserKey && ((PackageUserKey) o).mPackageName.equals(mPackageName)
                && ((PackageUserKey) o).mUser.equals(mUser);
    }

    @Override
    public int hashCode() {
        return mPackageName.hashCode() * 31 + mUser.hashCode();
    }
}
