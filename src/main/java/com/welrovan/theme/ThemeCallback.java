package com.welrovan.theme;

/**
 * Hears the choice made in the theme picker: a ThemeInfo.
 */
public interface ThemeCallback {
    void event(Object theme);
}
