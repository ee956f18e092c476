/*
 * Builds the open helper that creates both tables at schema version 1, registers both tables with
 * the invalidation tracker, and creates each dao lazily, only once. Room calls createOpenHelper
 * and createInvalidationTracker while it builds the database. onOpen must store the database and
 * start the tracker before observers can hear about writes.
 */
package com.welrovan.auto.wallpaper.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

/**
 * Room's implementation of WallpaperDatabase: creates the tables and hands out the daos.
 */
public class WallpaperDatabase_Impl extends WallpaperDatabase {
  private volatile ArtworkDao _artworkDao;
  private volatile SourceDao _sourceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The string passed after the delegate is compared with the one stored in an existing database
    // to detect a schema mismatch. createAllTables runs for a new file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Artwork` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceComponentName` TEXT, `imageUri` TEXT, `title` TEXT, `byline` TEXT, `attribution` TEXT, `token` TEXT, `metaFont` TEXT, `date_added` INTEGER, `viewIntent` TEXT)");
        // component_name is the primary key and the only column the update adapter's WHERE clause
        // matches on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sources` (`component_name` TEXT NOT NULL, `selected` INTEGER NOT NULL, `label` TEXT, `defaultDescription` TEXT, `description` TEXT, `color` INTEGER NOT NULL, `targetSdkVersion` INTEGER NOT NULL, `settingsActivity` TEXT, `setupActivity` TEXT, `wantsNetworkAvailable` INTEGER NOT NULL, `supportsNextArtwork` INTEGER NOT NULL, `commands` TEXT, PRIMARY KEY(`component_name`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Artwork`");
        _db.execSQL("DROP TABLE IF EXISTS `sources`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Without this call the tracker has no database to watch, and observed queries over
        // Artwork or sources would not run again after writes.
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
      }
    }, "auto_wallpaper_1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers, such as the sources LiveData observer, can watch only the tables named here.
    return new InvalidationTracker(this, "Artwork", "sources");
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Both deletes run in one transaction, so either both tables are emptied or neither is.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Artwork`");
      _db.execSQL("DELETE FROM `sources`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ArtworkDao artworkDao() {
    // The volatile field lets later calls skip the lock, and the second check inside the lock
    // stops two racing threads from each creating a dao.
    if (_artworkDao == null) {
      synchronized (this) {
        if (_artworkDao == null) {
          _artworkDao = new ArtworkDao_Impl(this);
        }
      }
    }
    return _artworkDao;
  }

  @Override
  public SourceDao sourceDao() {
    // Same double-checked pattern as artworkDao, with this object as the shared lock.
    if (_sourceDao == null) {
      synchronized (this) {
        if (_sourceDao == null) {
          _sourceDao = new SourceDao_Impl(this);
        }
      }
    }
    return _sourceDao;
  }
}
