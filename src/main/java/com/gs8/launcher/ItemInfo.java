package com.gs8.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.os.Process;
import android.os.UserHandle;

/**
 * An item of the launcher: where it stands on the desktop and what it shows.
 */
public class ItemInfo {
    public long id = -1;
    public int itemType;
    public long container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
    public int screenId;
    public int cellX;
    public int cellY;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
    public UserHandle user = Process.myUserHandle();

    public ComponentName getTargetComponent() {
        return null;
    }

    void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("title", title == null ? null : title.toString());
    }
}
