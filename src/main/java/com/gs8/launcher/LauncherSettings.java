package com.gs8.launcher;

import android.net.Uri;

/**
 * Names of the launcher's stored items: the favorites table of LauncherProvider.
 */
public class LauncherSettings {
    public static final class Favorites {
        public static final String TABLE_NAME = "favorites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + TABLE_NAME);

        public static final int CONTAINER_DESKTOP = -100;
        public static final int ITEM_TYPE_APPLICATION = 0;
    }
}
