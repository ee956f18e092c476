/*
 * Converts between a ComponentName and its flattened text in both directions, passing null through
 * unchanged.
 */
package com.welrovan.auto.wallpaper.room.converter;

import android.content.ComponentName;

/**
 * Stores a ComponentName as its flattened string.
 */
public class ComponentNameTypeConverter {
    public static String fromComponentName(ComponentName componentName) {
        return componentName == null ? null : componentName.flattenToString();
    }

    public static ComponentName toComponentName(String value) {
        // Text without the package/class form gives null.
        return value == null ? null : ComponentName.unflattenFromString(value);
    }
}
