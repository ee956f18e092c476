/*
 * Describes an application item on the desktop: its launch intent and icon, copied from an AppInfo
 * when built from one. It is stored with its intent written as a URI string.
 */
package com.gs8.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A desktop icon that starts an activity.
 */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public Bitmap iconBitmap;

    public ShortcutInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }

    public ShortcutInfo(AppInfo app) {
        this();
        title = app.title;
        iconBitmap = app.iconBitmap;
        intent = app.getIntent();
        user = app.user;
    }

    @Override
    public ComponentName getTargetComponent() {
        // A shortcut without an intent has no target component.
        return intent == null ? null : intent.getComponent();
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // A null intent is stored as a null column.
        values.put("intent", intent == null ? null : intent.toUri(0));
    }
}
