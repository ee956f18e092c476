/*
 * Binds one Source onto an UPDATE OR ABORT of sources, using the first twelve placeholders for the
 * new column values and the thirteenth for the row to match, for the DAO's update.
 */
package com.welrovan.auto.wallpaper.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UserCommandTypeConverter;

class SourceUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    SourceUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Positions 1 to 12 follow the same column order as the insert statement, and position 13
        // is the WHERE key.
        return "UPDATE OR ABORT `sources` SET `component_name` = ?,`selected` = ?,`label` = ?,`defaultDescription` = ?,`description` = ?,`color` = ?,`targetSdkVersion` = ?,`settingsActivity` = ?,`setupActivity` = ?,`wantsNetworkAvailable` = ?,`supportsNextArtwork` = ?,`commands` = ? WHERE `component_name` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // The cast is unchecked, so only Source objects may be passed to handle.
        Source source = (Source) value;
        String text = ComponentNameTypeConverter.fromComponentName(source.componentName);
        if (text == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, text);
        }
        statement.bindLong(2, source.selected ? 1 : 0);
        if (source.label == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, source.label);
        }
        if (source.defaultDescription == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, source.defaultDescription);
        }
        if (source.description == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, source.description);
        }
        // color and targetSdkVersion are ints widened to long, keeping their sign.
        statement.bindLong(6, source.color);
        statement.bindLong(7, source.targetSdkVersion);
        text = ComponentNameTypeConverter.fromComponentName(source.settingsActivity);
        if (text == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, text);
        }
        text = ComponentNameTypeConverter.fromComponentName(source.setupActivity);
        if (text == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, text);
        }
        statement.bindLong(10, source.wantsNetworkAvailable ? 1 : 0);
        statement.bindLong(11, source.supportsNextArtwork ? 1 : 0);
        text = UserCommandTypeConverter.fromUserCommands(source.commands);
        if (text == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, text);
        }
        // Key for the WHERE clause
        text = ComponentNameTypeConverter.fromComponentName(source.componentName);
        // The key is the same text bound at position 1, so the SET never changes component_name; a
        // row can only be matched by its current name, and a Source whose name matches no row
        // updates nothing.
        if (text == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, text);
        }
    }
}
