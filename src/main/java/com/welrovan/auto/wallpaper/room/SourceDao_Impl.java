/*
 * Reads and writes Source rows in the sources table through a RoomDatabase, storing ComponentName
 * values and command lists as text via the two type converters. The one-shot reads acquire a
 * RoomSQLiteQuery, run it with database.query, map each cursor row to a Source by column name, and
 * close the cursor and release the query in a finally block. Every write runs inside a transaction
 * that is marked successful only after the adapter or statement returns, so an exception ends the
 * transaction without committing. The three Live methods do not run their query; they hand it with
 * this DAO to a wrapper and return that wrapper's LiveData.
 */
package com.welrovan.auto.wallpaper.room;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.content.ComponentName;
import android.database.Cursor;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UserCommandTypeConverter;

import java.util.ArrayList;
import java.util.List;

public class SourceDao_Impl implements SourceDao {
    final RoomDatabase database;
    /**
     * The three adapters are built once in the constructor against the same database and reused by
     * every insert, delete and update call.
     */
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public SourceDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new SourceInsertionAdapter(database);
        this.deletionAdapter = new SourceDeletionAdapter(database);
        this.updateAdapter = new SourceUpdateAdapter(database);
    }

    @Override
    public final LiveData<List<Source>> getAllLive() {
        // Zero bind slots are needed; this method never releases the query because it is handed to
        // the wrapper below.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sources", 0);
        return new AllSourcesLiveData(this, query).getLiveData();
    }

    @Override
    public final Source getByComponent(ComponentName componentName) {
        // One bind slot is reserved for the component_name parameter, filled at index 1 below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sources WHERE component_name = ?", 1);
        String componentNameString = ComponentNameTypeConverter.fromComponentName(componentName);
        // If the converter yields null, NULL is bound, and since component_name = NULL matches no
        // row in SQL, the method then returns null.
        if (componentNameString == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, componentNameString);
        }
        Cursor cursor = this.database.query(query);
        try {
            // Indexes are looked up by name once before reading. getColumnIndexOrThrow throws
            // IllegalArgumentException if the table lacks a column, so any rename in the sources
            // schema must be mirrored here and in getAll and getSelected.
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
            // Only the first row is read; with an empty result the method returns null.
            if (cursor.moveToFirst()) {
                // The parameter is overwritten with the name decoded from the stored column, so
                // the returned Source carries the stored value rather than the caller's object.
                componentName = ComponentNameTypeConverter.toComponentName(cursor.getString(columnIndexOrThrow));
                Source source = new Source(componentName);
                // Booleans are stored as integers and any nonzero value reads as true, e.g. 1
                // gives true and 0 gives false, matching the 1/0 the adapters bind.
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
                return source;
            }
            return null;
        } finally {
            // This runs on both the return paths and on an exception; the cursor is closed before
            // the query object is released.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void insert(Source source) {
        // If insertionAdapter throws, for example on an ABORT conflict, setTransactionSuccessful
        // is skipped and endTransaction rolls the work back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(source);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteByComponents(ComponentName[] componentNameArr) {
        // The SQL is built per call because the number of placeholders depends on the array
        // length.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM sources WHERE component_name IN (");
        // For an array of three names this yields "?,?,?", giving DELETE FROM sources WHERE
        // component_name IN (?,?,?).
        StringUtil.appendPlaceholders(builder, componentNameArr.length);
        builder.append(")");
        SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
        // Bind positions are 1-based and follow array order, so element k goes to position k + 1.
        int i = 1;
        for (ComponentName componentName : componentNameArr) {
            String componentNameString = ComponentNameTypeConverter.fromComponentName(componentName);
            // A null from the converter binds NULL, which IN never matches, so that entry deletes
            // nothing.
            if (componentNameString == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, componentNameString);
            }
            i++;
        }
        // Binding happens before the transaction starts; only the execution runs inside it, and
        // the affected-row count from executeUpdateDelete is discarded.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List<Source> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sources", 0);
        Cursor cursor = this.database.query(query);
        try {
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
            // The list is presized to the row count; a table with no rows yields an empty list,
            // never null.
            List<Source> arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (cursor.moveToNext()) {
                ComponentName componentName = ComponentNameTypeConverter.toComponentName(cursor.getString(columnIndexOrThrow));
                Source source = new Source(componentName);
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
                arrayList.add(source);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void update(Source source) {
        this.database.beginTransaction();
        try {
            // handle binds the Source and runs the UPDATE keyed on its component_name; a Source
            // whose name matches no row changes nothing and raises no error.
            this.updateAdapter.handle(source);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List<ComponentName> getAllComponentNames() {
        List<ComponentName> arrayList;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT component_name FROM sources", 0);
        Cursor cursor = this.database.query(query);
        try {
            arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column index 0 is used directly because the SELECT names only component_name.
                arrayList.add(ComponentNameTypeConverter.toComponentName(cursor.getString(0)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void delete(Source source) {
        // Same commit-or-roll-back pattern as insert: an exception from the deletion adapter skips
        // setTransactionSuccessful.
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(source);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final LiveData<Source> getSelectedLive() {
        // Same query text as getSelected; the query goes to the wrapper with this DAO and is not
        // released here.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sources WHERE selected=1 ORDER BY component_name", 0);
        return new SelectedSourceLiveData(this, query).getLiveData();
    }

    @Override
    public final Source getSelected() {
        // With ORDER BY and moveToFirst, if several rows have selected=1 the one whose
        // component_name text sorts lowest is returned; none gives null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sources WHERE selected=1 ORDER BY component_name", 0);
        Cursor cursor = this.database.query(query);
        try {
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
            if (cursor.moveToFirst()) {
                ComponentName componentName = ComponentNameTypeConverter.toComponentName(cursor.getString(columnIndexOrThrow));
                Source source = new Source(componentName);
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
                return source;
            }
            return null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final LiveData<List<Source>> getSelectedWithNetworkLive() {
        // Matches only rows where both flags are stored as 1; with no ORDER BY, list order is
        // whatever SQLite returns.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sources WHERE selected=1 AND wantsNetworkAvailable=1", 0);
        return new SelectedNetworkSourcesLiveData(this, query).getLiveData();
    }
}
