/*
 * Holds one row of the favorite table as read by insertOrUpdate.
 */
package com.gs8.launcher.recent;

public final class SortFavorite {
    public int _id;
    public String mComponentName;
    public int mCount;
    public int mInstalled;
    public int mLastAccess;
    public String mPackage;
}
