/*
 * Records a desktop widget by its widget id and provider component, with item type 4 so that the
 * loader turns such rows back into widgets. The provider doubles as the target component used for
 * package matching.
 */
package com.gs8.launcher;

import android.content.ComponentName;
import android.content.ContentValues;

/**
 * A widget on the desktop.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    static final int ITEM_TYPE_APPWIDGET = 4;

    public int appWidgetId;
    public ComponentName providerName;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        itemType = ITEM_TYPE_APPWIDGET;
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }

    @Override
    public ComponentName getTargetComponent() {
        return providerName;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
        // Stored in flattened form; the loader rebuilds it with ComponentName.unflattenFromString.
        values.put("appWidgetProvider", providerName.flattenToString());
    }
}
