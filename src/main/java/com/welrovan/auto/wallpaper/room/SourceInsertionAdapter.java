/*
 * Binds one Source onto the twelve placeholders of an INSERT OR ABORT into sources, which the
 * DAO's insert runs inside its transaction.
 */
package com.welrovan.auto.wallpaper.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UserCommandTypeConverter;

class SourceInsertionAdapter extends EntityInsertionAdapter {
    SourceInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The column order here fixes the bind positions in bind(), e.g. label is third so it is
        // bound at index 3; both lists must change together.
        return "INSERT OR ABORT INTO `sources`(`component_name`,`selected`,`label`,`defaultDescription`,`description`,`color`,`targetSdkVersion`,`settingsActivity`,`setupActivity`,`wantsNetworkAvailable`,`supportsNextArtwork`,`commands`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // The cast is unchecked, so passing anything but a Source throws ClassCastException.
        Source source = (Source) value;
        // The converter's result may be null, in which case NULL is bound rather than a string.
        String text = ComponentNameTypeConverter.fromComponentName(source.componentName);
        if (text == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, text);
        }
        // Booleans are written as 1 or 0, which the DAO's reads turn back into true for any
        // nonzero value.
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
        // The int color is widened to long with its sign kept, so a negative value such as -1 is
        // stored as -1 and read back unchanged by getInt.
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
        // The command list is stored as one text column; a null result from the converter becomes
        // NULL.
        text = UserCommandTypeConverter.fromUserCommands(source.commands);
        if (text == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, text);
        }
    }
}
