/*
 * Defines the sort_favorite.db schema at version 1: a favorite table with one row per component,
 * holding its package, an installed flag, a launch count and a last-access time, plus an index on
 * componentName for the manager's lookups.
 */
package com.gs8.launcher.recent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class FavoriteSortDBHelper extends SQLiteOpenHelper {
    final DrawerSortByFavoriteManager manager;

    public FavoriteSortDBHelper(DrawerSortByFavoriteManager manager, Context context) {
        super(context, "sort_favorite.db", null, 1);
        this.manager = manager;
    }
    /**
     * IF NOT EXISTS makes a repeated call harmless, which matters because onUpgrade reaches it
     * twice, once through onCreate and once directly.
     */
    private static void createVersionThreeIndices(SQLiteDatabase database)
    {
        StringBuilder format = new StringBuilder().append("CREATE INDEX IF NOT EXISTS index_component_name on %s (%s);");
        Object[] args = new Object[2];
        args[0] = "favorite";
        args[1] = "componentName";
        database.execSQL(String.format(format.toString(), args));
    }

    public final void onCreate(SQLiteDatabase database){
        database.execSQL("create table if not exists favorite (_id integer not null primary key autoincrement, "
                + "componentName text not null, package text not null, "
                + "installed int not null, count int not null, lastAccess int not null);");
        createVersionThreeIndices(database);
    }

    /**
     * Any version change drops the table, so all stored counts and access times are lost before it
     * is rebuilt empty.
     */
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS favorite");
        onCreate(db);
        createVersionThreeIndices(db);
    }


}
