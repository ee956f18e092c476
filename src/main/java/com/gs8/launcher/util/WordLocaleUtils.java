package com.gs8.launcher.util;

import java.util.Locale;

/**
 * The letter that a name sorts under: its first letter in upper case, "#" for a name that starts
 * with no letter.
 */
public class WordLocaleUtils {
    private static final WordLocaleUtils sInstance = new WordLocaleUtils();

    public static WordLocaleUtils getIntance() {
        return sInstance;
    }

    public String getFirstLetter(String name) {
        if (name == null || name.isEmpty() || !Character.isLetter(name.charAt(0))) {
            return "#";
        }
        return name.substring(0, 1).toUpperCase(Locale.getDefault());
    }
}
