package com.gs8.launcher.util;

import android.appwidget.AppWidgetProviderInfo;

/**
 * A widget request that the launcher waits on an activity result for.
 */
public class PendingRequestArgs {
    public final int appWidgetId;
    public final AppWidgetProviderInfo info;

    public PendingRequestArgs(int appWidgetId, AppWidgetProviderInfo info) {
        this.appWidgetId = appWidgetId;
        this.info = info;
    }
}
