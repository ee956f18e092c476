/*
 * Keeps a LiveData of one selected wallpaper source: each compute runs the query it was given and
 * maps only its first row, or yields null when there is none. On the first compute it adds one
 * observer on the sources table, after which any change to that table leads to a fresh compute.
 * The query is owned by this object and released in finalize.
 */
package com.welrovan.auto.wallpaper.room;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.content.ComponentName;
import android.database.Cursor;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UserCommandTypeConverter;

/**
 * LiveData for getSelectedLive; it emits a single Source, or null when no row is selected.
 */
class SelectedSourceLiveData extends ComputableLiveData {
    private InvalidationTracker.Observer observer;
    final SourceDao_Impl dao;
    final RoomSQLiteQuery query;

    SelectedSourceLiveData(SourceDao_Impl impl, RoomSQLiteQuery query) {
        this.dao = impl;
        this.query = query;
    }

    @Override
    protected final Object compute() {
        // Declared without a value; each path sets it before returning.
        Source source;
        // Recompute whenever the sources table changes
        if (this.observer == null) {
            // The null check limits this to the first compute, so there is never more than one
            // observer.
            this.observer = new SourcesTableObserver(this, "sources");
            // The tracker holds the observer weakly, so this field keeps it alive; without the
            // field, updates would stop once it is collected.
            this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.dao.database.query(this.query);
        try {
            // All twelve columns are resolved by name before any row is read; a missing one throws
            // IllegalArgumentException even when no row matches.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("component_name");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("selected");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("label");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("defaultDescription");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("description");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("color");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("targetSdkVersion");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("settingsActivity");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("setupActivity");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("wantsNetworkAvailable");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("supportsNextArtwork");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("commands");
            // Only the first row counts; with the ORDER BY, that is the selected source with the
            // lowest component_name.
            if (cursor.moveToFirst()) {
                ComponentName componentName = ComponentNameTypeConverter.toComponentName(cursor.getString(columnIndexOrThrow));
                source = new Source(componentName);
                // Flags come back from integer columns: 0 is false and any other value is true.
                source.selected = cursor.getInt(columnIndexOrThrow2) != 0;
                source.label = cursor.getString(columnIndexOrThrow3);
                source.defaultDescription = cursor.getString(columnIndexOrThrow4);
                source.description = cursor.getString(columnIndexOrThrow5);
                source.color = cursor.getInt(columnIndexOrThrow6);
                source.targetSdkVersion = cursor.getInt(columnIndexOrThrow7);
                // Activity component names are stored as text and rebuilt by the converter.
                source.settingsActivity = ComponentNameTypeConverter.toComponentName(cursor.getString(columnIndexOrThrow8));
                source.setupActivity = ComponentNameTypeConverter.toComponentName(cursor.getString(columnIndexOrThrow9));
                source.wantsNetworkAvailable = cursor.getInt(columnIndexOrThrow10) != 0;
                source.supportsNextArtwork = cursor.getInt(columnIndexOrThrow11) != 0;
                source.commands = UserCommandTypeConverter.toUserCommands(cursor.getString(columnIndexOrThrow12));
                return source;
            }
            // No selected row emits null, so observers must handle a null value.
            source = null;
            // Returning from inside the try still runs the finally, so the cursor is closed
            // whether or not a row was found.
            return source;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Kept until collection because every compute reuses the query.
        this.query.release();
    }
}
