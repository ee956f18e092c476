package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;

import java.util.List;

/**
 * A wallpaper source, keyed by its component name; a row of the sources table.
 */
public class Source {
    public ComponentName componentName;
    public boolean selected;
    public String label;
    public String defaultDescription;
    public String description;
    public int color;
    public int targetSdkVersion;
    public ComponentName settingsActivity;
    public ComponentName setupActivity;
    public boolean wantsNetworkAvailable;
    public boolean supportsNextArtwork;
    public List<String> commands;

    public Source(ComponentName componentName) {
        this.componentName = componentName;
    }
}
