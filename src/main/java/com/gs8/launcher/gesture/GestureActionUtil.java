package com.gs8.launcher.gesture;

/**
 * The app that a gesture opens, stored as "package;class;label".
 */
public final class GestureActionUtil {
    static String toStringData(String packageName, String className, CharSequence label) {
        return packageName + ";" + className + ";" + label;
    }

    /** The stored app as {package, class, label}; null when nothing or something else is stored. */
    public static String[] initStringData(String data) {
        if (data == null) {
            return null;
        }
        String[] parts = data.split(";", 3);
        return parts.length == 3 ? parts : null;
    }
}
