/*
 * Hands out one database for the whole process, stored in the file auto_wallpaper.db and reached
 * through its two dao getters.
 */
package com.welrovan.auto.wallpaper.room;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The auto-wallpaper database: the Artwork and sources tables. Room's builder creates
 * WallpaperDatabase_Impl.
 */
public abstract class WallpaperDatabase extends RoomDatabase {
    private static WallpaperDatabase sInstance;

    public abstract ArtworkDao artworkDao();

    public abstract SourceDao sourceDao();

    /**
     * Synchronized so that two first calls can't build two instances. The application context
     * keeps no activity alive, and queries may run on the main thread.
     */
    public static synchronized WallpaperDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = Room.databaseBuilder(context.getApplicationContext(), WallpaperDatabase.class,
                    "auto_wallpaper.db").allowMainThreadQueries().build();
        }
        return sInstance;
    }
}
