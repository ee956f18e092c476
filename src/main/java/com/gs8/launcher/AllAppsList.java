/*
 * Holds the loaded apps in a public list that callers read and change directly.
 */
package com.gs8.launcher;

import java.util.ArrayList;

/**
 * Every launchable app that the model has loaded.
 */
public class AllAppsList {
    public final ArrayList<AppInfo> data = new ArrayList<>();

    ArrayList<AppInfo> removePackage(String packageName) {
        ArrayList<AppInfo> removed = new ArrayList<>();
        // Walking backwards keeps each index valid after a remove, so the returned list holds the
        // matches in reverse order.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).componentName.getPackageName().equals(packageName)) {
                removed.add(data.remove(i));
            }
        }
        return removed;
    }
}
