package com.welrovan.theme.store;

/**
 * The store's broadcasts: a new theme config (sent by the config service, heard by the theme
 * lists) and a refresh once the storage may be read.
 */
public final class ThemeBroadcasts {
    public static final String ACTION = "com.welrovan.theme.ACTION_THEME_UPDATE";
    public static final String ACTION_THEME_UPDATE = ACTION;
    public static final String ACTION_REFRESH = "com.welrovan.theme.ACTION_REFRESH";
}
