/*
 * Keeps a LiveData list of all stored wallpaper sources current. On the first compute it registers
 * one observer on the sources table, and every compute runs the query it was given and maps each
 * row to a new Source. Table changes reach it through that observer, and each recompute rebuilds
 * the whole list rather than patching the last one. The query belongs to this object for its whole
 * life and is released in finalize.
 */
package com.welrovan.auto.wallpaper.room;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.content.ComponentName;
import android.database.Cursor;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UserCommandTypeConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * LiveData for getAllLive that re-runs "SELECT * FROM sources" whenever the table changes.
 */
class AllSourcesLiveData extends ComputableLiveData {
    private InvalidationTracker.Observer observer;
    final SourceDao_Impl dao;
    /**
     * Prepared once by the caller and run again on every compute.
     */
    final RoomSQLiteQuery query;

    AllSourcesLiveData(SourceDao_Impl impl, RoomSQLiteQuery query) {
        this.dao = impl;
        this.query = query;
    }

    @Override
    protected final Object compute() {
        List sources;
        // Recompute whenever the sources table changes
        if (this.observer == null) {
            // The null check keeps registration to the first compute, so repeated recomputes never
            // add a second observer.
            this.observer = new SourcesTableObserver(this, "sources");
            // The tracker holds the observer weakly, so this field is the only strong reference to
            // it; dropping the field would let it be collected and stop updates.
            this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        Cursor cursor = this.dao.database.query(this.query);
        try {
            // Column positions are looked up by name on each compute; a missing column throws
            // IllegalArgumentException before any row is read.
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
            // An empty table yields an empty list, never null.
            sources = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The component name and the command list are rebuilt from their stored text by
                // the converters.
                ComponentName componentName = ComponentNameTypeConverter.toComponentName(cursor.getString(columnIndexOrThrow));
                Source source = new Source(componentName);
                // Booleans are stored as integers, so any nonzero value, such as 1 or 2, reads as
                // true.
                source.selected = cursor.getInt(columnIndexOrThrow2) != 0;
                source.label = cursor.getString(columnIndexOrThrow3);
                source.defaultDescription = cursor.getString(columnIndexOrThrow4);
                source.description = cursor.getString(columnIndexOrThrow5);
                source.color = cursor.getInt(columnIndexOrThrow6);
                source.targetSdkVersion = cursor.getInt(columnIndexOrThrow7);
                source.settingsActivity = ComponentNameTypeConverter.toComponentName(cursor.getString(columnIndexOrThrow8));
                source.setupActivity = ComponentNameTypeConverter.toComponentName(cursor.getString(columnIndexOrThrow9));
                source.wantsNetworkAvailable = cursor.getInt(columnIndexOrThrow10) != 0;
                source.supportsNextArtwork = cursor.getInt(columnIndexOrThrow11) != 0;
                source.commands = UserCommandTypeConverter.toUserCommands(cursor.getString(columnIndexOrThrow12));
                sources.add(source);
            }
        } finally {
            // Only the cursor is closed here; the query is kept for the next recompute and must
            // not be released in compute.
            cursor.close();
        }
        // ComputableLiveData takes this list as the new value.
        return sources;
    }

    @Override
    protected void finalize() {
        // The query is only released when this object is collected, because every compute until
        // then reuses it.
        this.query.release();
    }
}
