/*
 * Turns a Source into a delete of the sources row that shares its component name: createQuery
 * supplies the statement and bind fills its one placeholder for each Source passed.
 */
package com.welrovan.auto.wallpaper.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;

/**
 * Deletes by key only; no field of the Source other than componentName is read.
 */
class SourceDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    SourceDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `sources` WHERE `component_name` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        String text = ComponentNameTypeConverter.fromComponentName(((Source) value).componentName);
        if (text == null) {
            // A null name binds NULL, and since = NULL is never true in SQL, no row is deleted.
            statement.bindNull(1);
        } else {
            statement.bindString(1, text);
        }
    }
}
