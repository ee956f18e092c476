/*
 * Serves the favorites table through a content provider backed by a SQLite helper, and hands out
 * new row ids. onCreate builds the helper and registers the provider with LauncherAppState; the
 * table is created when the database is first opened. generateNewItemId and insert share
 * mMaxItemId, a lazily loaded cache of the largest _id, guarded by the provider's monitor. Query,
 * update and delete pass their selection straight to the table, and the Uri is used only to build
 * insert's returned Uri.
 */
package com.gs8.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.gs8.launcher.LauncherSettings.Favorites;

/**
 * Stores the launcher's desktop items in the favorites table of launcher.db.
 */
public class LauncherProvider extends ContentProvider {
    public static final String AUTHORITY = "com.welrovan.s8.galaxys.launcher.settings";

    private SQLiteOpenHelper mOpenHelper;
    /**
     * -1 means not yet loaded; once loaded it holds the largest _id seen, so generated ids keep
     * rising.
     */
    private long mMaxItemId = -1;

    @Override
    public boolean onCreate() {
        mOpenHelper = new SQLiteOpenHelper(getContext(), "launcher.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                        + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
                        + " spanY INTEGER, itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1,"
                        + " appWidgetProvider TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        LauncherAppState.setLauncherProvider(this);
        return true;
    }

    /**
     * Loads MAX(_id) once, with an empty table counting as 0, then pre-increments: with rows up to
     * 7, the first call returns 8 and the next 9. It is synchronized so two concurrent inserts
     * never get the same id.
     */
    public synchronized long generateNewItemId() {
        if (mMaxItemId < 0) {
            mMaxItemId = DatabaseUtils.longForQuery(mOpenHelper.getReadableDatabase(),
                    "SELECT IFNULL(MAX(_id), 0) FROM favorites", null);
        }
        return ++mMaxItemId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mOpenHelper.getReadableDatabase().query(Favorites.TABLE_NAME, projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A caller-supplied _id is kept; otherwise one is generated so the id is fixed before the
        // row is written.
        if (!values.containsKey("_id")) {
            values.put("_id", generateNewItemId());
        }
        long id = mOpenHelper.getWritableDatabase().insert(Favorites.TABLE_NAME, null, values);
        // Raises the cache only if it is already loaded. An explicit _id of 20 with a cache of 8
        // moves it to 20, so the next generated id is 21. A failed insert returns -1, which max
        // leaves untouched.
        synchronized (this) {
            if (mMaxItemId >= 0) {
                mMaxItemId = Math.max(mMaxItemId, id);
            }
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mOpenHelper.getWritableDatabase().delete(Favorites.TABLE_NAME, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mOpenHelper.getWritableDatabase().update(Favorites.TABLE_NAME, values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
