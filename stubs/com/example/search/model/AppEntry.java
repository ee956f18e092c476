package com.example.search.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/** Stand-in for the maker's search library: an app that the search lists. */
public class AppEntry {
    public Intent intent;
    public String title;
    public Drawable icon;
}
