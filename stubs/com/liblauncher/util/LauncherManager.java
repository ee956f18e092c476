package com.liblauncher.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's activity-leak helper. It keeps no activity records, so it has none to
 * hand over and nothing to clear.
 */
public class LauncherManager {
    public static List<Object> getActivityRecords(Activity activity) {
        return new ArrayList<>();
    }

    public static void clearLeaks(Activity activity) {
    }

    public static void cleanup(Context context) {
    }
}
