package com.example.search;

import android.app.Application;

import com.example.search.model.AppEntry;

import java.util.ArrayList;

/** Stand-in for the maker's search library's application, which keeps the apps it found. */
public class SearchApplication extends Application {
    public ArrayList<AppEntry> getAllApps() {
        return new ArrayList<>();
    }
}
