/*
 * Reads and writes rows of the artwork table, turning each row into an Artwork and back through
 * the converters for component names, URIs, dates, intents and user commands. Each write (insert,
 * delete, deleteByImageUri, deleteExcept) runs in its own transaction on the shared RoomDatabase
 * and commits only if its statement finishes, so a thrown exception rolls the change back. Most
 * reads acquire a pooled RoomSQLiteQuery, bind arguments, walk the cursor and then close the
 * cursor and release the query in a finally block. Two reads work differently:
 * getArtworkCursorForSource hands its open cursor to the caller, and getCurrentArtworkLiveData
 * keeps its query for repeated recomputation. Queries that pick a current artwork order by
 * date_added descending, so the first row is the newest. The __db field is also used by
 * ArtworkListLiveData to run its own query and register its observer.
 */
package com.welrovan.auto.wallpaper.room;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.DateTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.IntentTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UriTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UserCommandTypeConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Handle database transaction, both read and write.
 *
 */
public class ArtworkDao_Impl extends ArtworkDao {
  /**
   * Database handle used for every query, transaction and invalidation tracker in this class; it
   * is package-private so ArtworkListLiveData can run queries through the same database and
   * tracker.
   */
  final RoomDatabase __db;
  /**
   * Built once in the constructor and reused by every insert; it holds the INSERT statement and
   * binds an Artwork's ten fields into it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfArtwork;
  /**
   * Reused by delete; despite the adapter type, it only runs the DELETE by _id statement defined
   * below, so no field of an Artwork other than id affects which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfArtwork;
  /**
   * Shared statement for deleteByImageUri; each use must acquire it and later release it so the
   * next call can reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByImageUri;
  /**
   * Builds the three statement holders once per DAO so every write call reuses them instead of
   * defining its SQL again.
   */
  public ArtworkDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArtwork = new EntityInsertionAdapter<Artwork>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an unsaved Artwork with id 0 lets the
        // database assign the key, while a non-zero id is stored as given. OR ABORT makes any
        // constraint conflict fail the statement with an exception rather than replace or skip the
        // row.
        return "INSERT OR ABORT INTO `Artwork`(`_id`,`sourceComponentName`,`imageUri`,`title`,`byline`,`attribution`,`token`,`metaFont`,`date_added`,`viewIntent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Artwork value) {
        // Bind indexes are 1-based and must follow the column order in createQuery exactly (1 is
        // _id, 2 sourceComponentName, through 10 viewIntent); shifting one would store every later
        // value in the wrong column.
        stmt.bindLong(1, value.id);
        final String _tmp;
        // Each converted value is checked for null before binding, so a converter that yields null
        // stores SQL NULL rather than reaching bindString, which does not accept null.
        _tmp = ComponentNameTypeConverter.fromComponentName(value.sourceComponentName);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = UriTypeConverter.fromUri(value.imageUri);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.byline == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.byline);
        }
        if (value.attribution == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.attribution);
        }
        if (value.token == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.token);
        }
        if (value.metaFont == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.metaFont);
        }
        final Long _tmp_2;
        // The date is stored as a Long in date_added, the column the read paths sort by to find
        // the newest artwork.
        _tmp_2 = DateTypeConverter.fromDate(value.dateAdded);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = IntentTypeConverter.fromIntent(value.viewIntent);
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfArtwork = new EntityDeletionOrUpdateAdapter<Artwork>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so delete removes the row whose _id matches; an Artwork
        // whose id matches no row deletes nothing.
        return "DELETE FROM `Artwork` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Artwork value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteByImageUri = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder for the converted URI string; every row whose imageUri equals it is
        // removed, not just one.
        return "DELETE FROM artwork WHERE imageUri=?";
      }
    };
  }

  /**
   * Runs the insert in its own transaction; setTransactionSuccessful is reached only if
   * insertAndReturnId returns, so an exception leaves the transaction unmarked and endTransaction
   * rolls it back.
   */
  @Override
  long insert(Artwork artwork) {
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row, which the caller can store as the artwork's id.
      long _result = __insertionAdapterOfArtwork.insertAndReturnId(artwork);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Paired with beginTransaction above; leaving it out would keep the transaction open on the
      // database.
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert but with no return value, so the caller is not told how
   * many rows were removed.
   */
  @Override
  void delete(Artwork artwork) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfArtwork.handle(artwork);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByImageUri(Uri uri) {
    // Acquired before the transaction begins and handed back in the finally block, so the shared
    // statement is returned on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByImageUri.acquire();
    __db.beginTransaction();
    try {
      final String _tmp;
      _tmp = UriTypeConverter.fromUri(uri);
      // Binding NULL makes the condition imageUri = NULL, which SQL never evaluates as true, so a
      // URI that converts to null deletes nothing.
      if (_tmp == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, _tmp);
      }
      // Returns the number of deleted rows, but the value is dropped here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released last, after endTransaction, so the statement goes back whether the delete
      // committed or threw.
      __preparedStmtOfDeleteByImageUri.release(_stmt);
    }
  }

  /**
   * Counts the distinct image URIs stored for one source without building Artwork objects; the
   * pooled query and the cursor are both released in the finally block.
   */
  @Override
  public int getImageCountForSource(ComponentName componentName) {
    // DISTINCT counts a repeated image once and COUNT skips NULL imageUri values; for rows with
    // URIs a, a and b it returns 2, and a source with no rows gives 0.
    final String _sql = "SELECT COUNT(distinct imageUri) FROM artwork WHERE sourceComponentName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = ComponentNameTypeConverter.fromComponentName(componentName);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT always yields one row, so the else branch only covers an empty cursor; in both cases
      // an unmatched source produces 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData holding the newest artwork, recomputed whenever the artwork table changes.
   * The query is acquired once here and reused by every recompute, so it is released in finalize
   * rather than after each read.
   */
  @Override
  public LiveData<Artwork> getCurrentArtworkLiveData() {
    final String _sql = "SELECT * FROM artwork ORDER BY date_added DESC";
    // Acquired with zero arguments because this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<Artwork>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Artwork compute() {
        // The observer is created on the first compute only, so later recomputes do not register
        // it again.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("artwork") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the LiveData stale, which makes ComputableLiveData call compute again and
              // deliver the newer row to observers.
              invalidate();
            }
          };
          // Registered as a weak observer, so the tracker does not keep this LiveData alive; the
          // _observer field holds the strong reference for as long as the LiveData exists.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the same pooled query on every recompute; the cursor is closed each time, but the
        // query stays acquired.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up once per compute; getColumnIndexOrThrow throws if a
          // column is missing, so renaming a table column breaks this mapping and every other read
          // here.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfSourceComponentName = _cursor.getColumnIndexOrThrow("sourceComponentName");
          final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("imageUri");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfByline = _cursor.getColumnIndexOrThrow("byline");
          final int _cursorIndexOfAttribution = _cursor.getColumnIndexOrThrow("attribution");
          final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
          final int _cursorIndexOfMetaFont = _cursor.getColumnIndexOrThrow("metaFont");
          final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("date_added");
          final int _cursorIndexOfViewIntent = _cursor.getColumnIndexOrThrow("viewIntent");
          final Artwork _result;
          // Only the first row is read because the query sorts newest first; an empty table yields
          // null, which becomes the LiveData's value.
          if(_cursor.moveToFirst()) {
            _result = new Artwork();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            final ComponentName _tmpSourceComponentName;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSourceComponentName);
            _tmpSourceComponentName = ComponentNameTypeConverter.toComponentName(_tmp);
            _result.sourceComponentName = _tmpSourceComponentName;
            final Uri _tmpImageUri;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfImageUri);
            _tmpImageUri = UriTypeConverter.toUri(_tmp_1);
            _result.imageUri = _tmpImageUri;
            _result.title = _cursor.getString(_cursorIndexOfTitle);
            _result.byline = _cursor.getString(_cursorIndexOfByline);
            _result.attribution = _cursor.getString(_cursorIndexOfAttribution);
            _result.token = _cursor.getString(_cursorIndexOfToken);
            _result.metaFont = _cursor.getString(_cursorIndexOfMetaFont);
            final Date _tmpDateAdded;
            final Long _tmp_2;
            // The NULL check passes a missing date to DateTypeConverter as null instead of reading
            // it through getLong, which returns 0 for NULL on SQLite cursors.
            if (_cursor.isNull(_cursorIndexOfDateAdded)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateAdded);
            }
            _tmpDateAdded = DateTypeConverter.toDate(_tmp_2);
            _result.dateAdded = _tmpDateAdded;
            final Intent _tmpViewIntent;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfViewIntent);
            _tmpViewIntent = IntentTypeConverter.toIntent(_tmp_3);
            _result.viewIntent = _tmpViewIntent;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the pooled query only when this object is garbage collected, because compute may run
      // again at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns the raw open cursor over every artwork of one source, without mapping columns; the
   * caller owns the cursor and must close it. The query has no ORDER BY, so the row order is
   * unspecified.
   */
  @Override
  Cursor getArtworkCursorForSource(ComponentName componentName) {
    final String _sql = "SELECT * FROM artwork WHERE sourceComponentName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = ComponentNameTypeConverter.fromComponentName(componentName);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  /**
   * Synchronous form of getCurrentArtworkLiveData: same SQL and same first-row mapping, but the
   * query is released right after a single read.
   */
  @Override
  public Artwork getCurrentArtwork() {
    // Selects every row sorted newest first but maps only the first; SQLite sorts NULL dates
    // lowest, so in descending order a dated row comes before an undated one.
    final String _sql = "SELECT * FROM artwork ORDER BY date_added DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSourceComponentName = _cursor.getColumnIndexOrThrow("sourceComponentName");
      final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("imageUri");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfByline = _cursor.getColumnIndexOrThrow("byline");
      final int _cursorIndexOfAttribution = _cursor.getColumnIndexOrThrow("attribution");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfMetaFont = _cursor.getColumnIndexOrThrow("metaFont");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("date_added");
      final int _cursorIndexOfViewIntent = _cursor.getColumnIndexOrThrow("viewIntent");
      final Artwork _result;
      // An empty table gives null rather than an exception, so callers must check the result.
      if(_cursor.moveToFirst()) {
        _result = new Artwork();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        final ComponentName _tmpSourceComponentName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSourceComponentName);
        _tmpSourceComponentName = ComponentNameTypeConverter.toComponentName(_tmp);
        _result.sourceComponentName = _tmpSourceComponentName;
        final Uri _tmpImageUri;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImageUri);
        _tmpImageUri = UriTypeConverter.toUri(_tmp_1);
        _result.imageUri = _tmpImageUri;
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.byline = _cursor.getString(_cursorIndexOfByline);
        _result.attribution = _cursor.getString(_cursorIndexOfAttribution);
        _result.token = _cursor.getString(_cursorIndexOfToken);
        _result.metaFont = _cursor.getString(_cursorIndexOfMetaFont);
        final Date _tmpDateAdded;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateTypeConverter.toDate(_tmp_2);
        _result.dateAdded = _tmpDateAdded;
        final Intent _tmpViewIntent;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfViewIntent);
        _tmpViewIntent = IntentTypeConverter.toIntent(_tmp_3);
        _result.viewIntent = _tmpViewIntent;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every artwork, newest first, with each row fully converted into an Artwork.
   */
  @Override
  public List<Artwork> getArtworks() {
    final String _sql = "SELECT * FROM artwork ORDER BY date_added DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSourceComponentName = _cursor.getColumnIndexOrThrow("sourceComponentName");
      final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("imageUri");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfByline = _cursor.getColumnIndexOrThrow("byline");
      final int _cursorIndexOfAttribution = _cursor.getColumnIndexOrThrow("attribution");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfMetaFont = _cursor.getColumnIndexOrThrow("metaFont");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("date_added");
      final int _cursorIndexOfViewIntent = _cursor.getColumnIndexOrThrow("viewIntent");
      // Sized from the cursor's row count so the list need not grow while filling; an empty table
      // returns an empty list, never null.
      final List<Artwork> _result = new ArrayList<Artwork>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once in query order.
      while(_cursor.moveToNext()) {
        final Artwork _item;
        _item = new Artwork();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        final ComponentName _tmpSourceComponentName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSourceComponentName);
        _tmpSourceComponentName = ComponentNameTypeConverter.toComponentName(_tmp);
        _item.sourceComponentName = _tmpSourceComponentName;
        final Uri _tmpImageUri;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImageUri);
        _tmpImageUri = UriTypeConverter.toUri(_tmp_1);
        _item.imageUri = _tmpImageUri;
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.byline = _cursor.getString(_cursorIndexOfByline);
        _item.attribution = _cursor.getString(_cursorIndexOfAttribution);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        _item.metaFont = _cursor.getString(_cursorIndexOfMetaFont);
        final Date _tmpDateAdded;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateTypeConverter.toDate(_tmp_2);
        _item.dateAdded = _tmpDateAdded;
        final Intent _tmpViewIntent;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfViewIntent);
        _tmpViewIntent = IntentTypeConverter.toIntent(_tmp_3);
        _item.viewIntent = _tmpViewIntent;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every artwork that shows the given image, newest first, and can return several rows
   * for one URI; a URI that converts to null binds NULL and returns an empty list.
   */
  @Override
  public List<Artwork> getArtworksByImageUri(Uri imageUri) {
    final String _sql = "SELECT * FROM artwork WHERE imageUri=? ORDER BY date_added DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = UriTypeConverter.fromUri(imageUri);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSourceComponentName = _cursor.getColumnIndexOrThrow("sourceComponentName");
      final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("imageUri");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfByline = _cursor.getColumnIndexOrThrow("byline");
      final int _cursorIndexOfAttribution = _cursor.getColumnIndexOrThrow("attribution");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfMetaFont = _cursor.getColumnIndexOrThrow("metaFont");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("date_added");
      final int _cursorIndexOfViewIntent = _cursor.getColumnIndexOrThrow("viewIntent");
      final List<Artwork> _result = new ArrayList<Artwork>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Artwork _item;
        _item = new Artwork();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        final ComponentName _tmpSourceComponentName;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSourceComponentName);
        _tmpSourceComponentName = ComponentNameTypeConverter.toComponentName(_tmp_1);
        _item.sourceComponentName = _tmpSourceComponentName;
        final Uri _tmpImageUri;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfImageUri);
        _tmpImageUri = UriTypeConverter.toUri(_tmp_2);
        _item.imageUri = _tmpImageUri;
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.byline = _cursor.getString(_cursorIndexOfByline);
        _item.attribution = _cursor.getString(_cursorIndexOfAttribution);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        _item.metaFont = _cursor.getString(_cursorIndexOfMetaFont);
        final Date _tmpDateAdded;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateTypeConverter.toDate(_tmp_3);
        _item.dateAdded = _tmpDateAdded;
        final Intent _tmpViewIntent;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfViewIntent);
        _tmpViewIntent = IntentTypeConverter.toIntent(_tmp_4);
        _item.viewIntent = _tmpViewIntent;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as getArtworks, limited to rows whose sourceComponentName equals the converted
   * name; binding follows getImageCountForSource, so a name that converts to null returns an empty
   * list.
   */
  @Override
  public List<Artwork> getArtworksForSource(ComponentName componentName) {
    final String _sql = "SELECT * FROM artwork WHERE sourceComponentName = ? ORDER BY date_added DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = ComponentNameTypeConverter.fromComponentName(componentName);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSourceComponentName = _cursor.getColumnIndexOrThrow("sourceComponentName");
      final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("imageUri");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfByline = _cursor.getColumnIndexOrThrow("byline");
      final int _cursorIndexOfAttribution = _cursor.getColumnIndexOrThrow("attribution");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfMetaFont = _cursor.getColumnIndexOrThrow("metaFont");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("date_added");
      final int _cursorIndexOfViewIntent = _cursor.getColumnIndexOrThrow("viewIntent");
      final List<Artwork> _result = new ArrayList<Artwork>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Artwork _item;
        _item = new Artwork();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        final ComponentName _tmpSourceComponentName;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSourceComponentName);
        _tmpSourceComponentName = ComponentNameTypeConverter.toComponentName(_tmp_1);
        _item.sourceComponentName = _tmpSourceComponentName;
        final Uri _tmpImageUri;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfImageUri);
        _tmpImageUri = UriTypeConverter.toUri(_tmp_2);
        _item.imageUri = _tmpImageUri;
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.byline = _cursor.getString(_cursorIndexOfByline);
        _item.attribution = _cursor.getString(_cursorIndexOfAttribution);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        _item.metaFont = _cursor.getString(_cursorIndexOfMetaFont);
        final Date _tmpDateAdded;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateTypeConverter.toDate(_tmp_3);
        _item.dateAdded = _tmpDateAdded;
        final Intent _tmpViewIntent;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfViewIntent);
        _tmpViewIntent = IntentTypeConverter.toIntent(_tmp_4);
        _item.viewIntent = _tmpViewIntent;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters by the raw token string with no converter; a null token binds NULL, and token = NULL
   * never matches, so the list is empty.
   */
  @Override
  public List<Artwork> getArtworksByToken(String token) {
    final String _sql = "SELECT * FROM artwork WHERE token=? ORDER BY date_added DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (token == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, token);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSourceComponentName = _cursor.getColumnIndexOrThrow("sourceComponentName");
      final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("imageUri");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfByline = _cursor.getColumnIndexOrThrow("byline");
      final int _cursorIndexOfAttribution = _cursor.getColumnIndexOrThrow("attribution");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfMetaFont = _cursor.getColumnIndexOrThrow("metaFont");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("date_added");
      final int _cursorIndexOfViewIntent = _cursor.getColumnIndexOrThrow("viewIntent");
      final List<Artwork> _result = new ArrayList<Artwork>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Artwork _item;
        _item = new Artwork();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        final ComponentName _tmpSourceComponentName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSourceComponentName);
        _tmpSourceComponentName = ComponentNameTypeConverter.toComponentName(_tmp);
        _item.sourceComponentName = _tmpSourceComponentName;
        final Uri _tmpImageUri;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImageUri);
        _tmpImageUri = UriTypeConverter.toUri(_tmp_1);
        _item.imageUri = _tmpImageUri;
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.byline = _cursor.getString(_cursorIndexOfByline);
        _item.attribution = _cursor.getString(_cursorIndexOfAttribution);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        _item.metaFont = _cursor.getString(_cursorIndexOfMetaFont);
        final Date _tmpDateAdded;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateTypeConverter.toDate(_tmp_2);
        _item.dateAdded = _tmpDateAdded;
        final Intent _tmpViewIntent;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfViewIntent);
        _tmpViewIntent = IntentTypeConverter.toIntent(_tmp_3);
        _item.viewIntent = _tmpViewIntent;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds the same string to all three placeholders, so one value is tested against title, byline
   * and attribution. The result has no ORDER BY, so its order is unspecified.
   */
  @Override
  public List<Artwork> searchArtwork(String query) {
    // LIKE here gets no wildcards added, so a query of "sun" matches only fields equal to "sun"
    // ignoring ASCII case, while "%sun%" matches any field containing it.
    final String _sql = "SELECT * FROM artwork WHERE title LIKE ? OR byline LIKE ? OR attribution LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Each placeholder needs its own binding even though all three take the same value; an unbound
    // placeholder is NULL in SQLite and would make that LIKE test never match.
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSourceComponentName = _cursor.getColumnIndexOrThrow("sourceComponentName");
      final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("imageUri");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfByline = _cursor.getColumnIndexOrThrow("byline");
      final int _cursorIndexOfAttribution = _cursor.getColumnIndexOrThrow("attribution");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfMetaFont = _cursor.getColumnIndexOrThrow("metaFont");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("date_added");
      final int _cursorIndexOfViewIntent = _cursor.getColumnIndexOrThrow("viewIntent");
      final List<Artwork> _result = new ArrayList<Artwork>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Artwork _item;
        _item = new Artwork();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        final ComponentName _tmpSourceComponentName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSourceComponentName);
        _tmpSourceComponentName = ComponentNameTypeConverter.toComponentName(_tmp);
        _item.sourceComponentName = _tmpSourceComponentName;
        final Uri _tmpImageUri;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImageUri);
        _tmpImageUri = UriTypeConverter.toUri(_tmp_1);
        _item.imageUri = _tmpImageUri;
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.byline = _cursor.getString(_cursorIndexOfByline);
        _item.attribution = _cursor.getString(_cursorIndexOfAttribution);
        _item.token = _cursor.getString(_cursorIndexOfToken);
        _item.metaFont = _cursor.getString(_cursorIndexOfMetaFont);
        final Date _tmpDateAdded;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateTypeConverter.toDate(_tmp_2);
        _item.dateAdded = _tmpDateAdded;
        final Intent _tmpViewIntent;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfViewIntent);
        _tmpViewIntent = IntentTypeConverter.toIntent(_tmp_3);
        _item.viewIntent = _tmpViewIntent;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Joins artworks with their source rows to return the newest artwork together with its source's
   * supportsNextArtwork flag and commands. The inner join drops artworks whose sourceComponentName
   * has no row in sources, so the result is the newest artwork that has a known source, or null
   * when there is none.
   */
  @Override
  public ArtworkSource getCurrentArtworkWithSource() {
    final String _sql = "SELECT artwork.*, sources.supportsNextArtwork, sources.commands FROM artwork, sources WHERE artwork.sourceComponentName = sources.component_name ORDER BY date_added DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSourceComponentName = _cursor.getColumnIndexOrThrow("sourceComponentName");
      final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("imageUri");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfByline = _cursor.getColumnIndexOrThrow("byline");
      final int _cursorIndexOfAttribution = _cursor.getColumnIndexOrThrow("attribution");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfMetaFont = _cursor.getColumnIndexOrThrow("metaFont");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("date_added");
      final int _cursorIndexOfViewIntent = _cursor.getColumnIndexOrThrow("viewIntent");
      final int _cursorIndexOfSupportsNextArtwork = _cursor.getColumnIndexOrThrow("supportsNextArtwork");
      final int _cursorIndexOfCommands = _cursor.getColumnIndexOrThrow("commands");
      final ArtworkSource _result;
      // Only the first joined row is used; a row exists only when some artwork matches a source.
      if(_cursor.moveToFirst()) {
        final Artwork _tmpArtwork;
        // The Artwork is built unless all ten of its columns are NULL; one non-null column is
        // enough, so a row with only a title set still yields an Artwork whose other fields are
        // null and whose id reads as 0.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSourceComponentName) && _cursor.isNull(_cursorIndexOfImageUri) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfAttribution) && _cursor.isNull(_cursorIndexOfToken) && _cursor.isNull(_cursorIndexOfMetaFont) && _cursor.isNull(_cursorIndexOfDateAdded) && _cursor.isNull(_cursorIndexOfViewIntent))) {
          _tmpArtwork = new Artwork();
          _tmpArtwork.id = _cursor.getLong(_cursorIndexOfId);
          final ComponentName _tmpSourceComponentName;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfSourceComponentName);
          _tmpSourceComponentName = ComponentNameTypeConverter.toComponentName(_tmp);
          _tmpArtwork.sourceComponentName = _tmpSourceComponentName;
          final Uri _tmpImageUri;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfImageUri);
          _tmpImageUri = UriTypeConverter.toUri(_tmp_1);
          _tmpArtwork.imageUri = _tmpImageUri;
          _tmpArtwork.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpArtwork.byline = _cursor.getString(_cursorIndexOfByline);
          _tmpArtwork.attribution = _cursor.getString(_cursorIndexOfAttribution);
          _tmpArtwork.token = _cursor.getString(_cursorIndexOfToken);
          _tmpArtwork.metaFont = _cursor.getString(_cursorIndexOfMetaFont);
          final Date _tmpDateAdded;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfDateAdded)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfDateAdded);
          }
          _tmpDateAdded = DateTypeConverter.toDate(_tmp_2);
          _tmpArtwork.dateAdded = _tmpDateAdded;
          final Intent _tmpViewIntent;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfViewIntent);
          _tmpViewIntent = IntentTypeConverter.toIntent(_tmp_3);
          _tmpArtwork.viewIntent = _tmpViewIntent;
        }  else  {
          _tmpArtwork = null;
        }
        _result = new ArtworkSource();
        // The flag is stored as an integer; any non-zero value reads as true, and NULL reads as 0
        // and so as false.
        _result.supportsNextArtwork = _cursor.getInt(_cursorIndexOfSupportsNextArtwork) != 0;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfCommands);
        // Commands arrive as one string that UserCommandTypeConverter turns into the command list;
        // what a null string becomes depends on that converter.
        _result.commands = UserCommandTypeConverter.toUserCommands(_tmp_4);
        // The ArtworkSource is returned even when its artwork half is null, so callers can receive
        // a result with a null artwork.
        _result.artwork = _tmpArtwork;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the artworks with the given image URI whose _id appears in artworkIds. The SQL is
   * built on each call because the number of placeholders follows the size of the list.
   */
  @Override
  List<Artwork> getArtworksByImageUriAndIds(Uri imageUri, List<Long> artworkIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM artwork WHERE imageUri=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND _id IN (");
    final int _inputSize = artworkIds.size();
    // Appends one ? per id, separated by commas; for three ids the SQL ends with "_id IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument for the URI plus one per id, for example 1 + 3 = 4; the pooled query is
    // acquired with exactly that many slots.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final String _tmp;
    _tmp = UriTypeConverter.fromUri(imageUri);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // Ids bind from index 2 in list order; a null id binds NULL, which matches no _id inside IN,
    // and a duplicate id only repeats a value and adds no rows.
    for (Long _item : artworkIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSourceComponentName = _cursor.getColumnIndexOrThrow("sourceComponentName");
      final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("imageUri");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfByline = _cursor.getColumnIndexOrThrow("byline");
      final int _cursorIndexOfAttribution = _cursor.getColumnIndexOrThrow("attribution");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfMetaFont = _cursor.getColumnIndexOrThrow("metaFont");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("date_added");
      final int _cursorIndexOfViewIntent = _cursor.getColumnIndexOrThrow("viewIntent");
      final List<Artwork> _result = new ArrayList<Artwork>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Artwork _item_1;
        _item_1 = new Artwork();
        _item_1.id = _cursor.getLong(_cursorIndexOfId);
        final ComponentName _tmpSourceComponentName;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSourceComponentName);
        _tmpSourceComponentName = ComponentNameTypeConverter.toComponentName(_tmp_1);
        _item_1.sourceComponentName = _tmpSourceComponentName;
        final Uri _tmpImageUri;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfImageUri);
        _tmpImageUri = UriTypeConverter.toUri(_tmp_2);
        _item_1.imageUri = _tmpImageUri;
        _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        _item_1.byline = _cursor.getString(_cursorIndexOfByline);
        _item_1.attribution = _cursor.getString(_cursorIndexOfAttribution);
        _item_1.token = _cursor.getString(_cursorIndexOfToken);
        _item_1.metaFont = _cursor.getString(_cursorIndexOfMetaFont);
        final Date _tmpDateAdded;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateTypeConverter.toDate(_tmp_3);
        _item_1.dateAdded = _tmpDateAdded;
        final Intent _tmpViewIntent;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfViewIntent);
        _tmpViewIntent = IntentTypeConverter.toIntent(_tmp_4);
        _item_1.viewIntent = _tmpViewIntent;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same shape as getArtworksByImageUriAndIds, but the first argument is the raw token string with
   * no converter, so a null token matches nothing.
   */
  @Override
  List<Artwork> getArtworksByTokenAndIds(String token, List<Long> artworkIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM artwork WHERE token=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND _id IN (");
    final int _inputSize = artworkIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (token == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, token);
    }
    _argIndex = 2;
    for (Long _item : artworkIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSourceComponentName = _cursor.getColumnIndexOrThrow("sourceComponentName");
      final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("imageUri");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfByline = _cursor.getColumnIndexOrThrow("byline");
      final int _cursorIndexOfAttribution = _cursor.getColumnIndexOrThrow("attribution");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfMetaFont = _cursor.getColumnIndexOrThrow("metaFont");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("date_added");
      final int _cursorIndexOfViewIntent = _cursor.getColumnIndexOrThrow("viewIntent");
      final List<Artwork> _result = new ArrayList<Artwork>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Artwork _item_1;
        _item_1 = new Artwork();
        _item_1.id = _cursor.getLong(_cursorIndexOfId);
        final ComponentName _tmpSourceComponentName;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSourceComponentName);
        _tmpSourceComponentName = ComponentNameTypeConverter.toComponentName(_tmp_1);
        _item_1.sourceComponentName = _tmpSourceComponentName;
        final Uri _tmpImageUri;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfImageUri);
        _tmpImageUri = UriTypeConverter.toUri(_tmp_2);
        _item_1.imageUri = _tmpImageUri;
        _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        _item_1.byline = _cursor.getString(_cursorIndexOfByline);
        _item_1.attribution = _cursor.getString(_cursorIndexOfAttribution);
        _item_1.token = _cursor.getString(_cursorIndexOfToken);
        _item_1.metaFont = _cursor.getString(_cursorIndexOfMetaFont);
        final Date _tmpDateAdded;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateTypeConverter.toDate(_tmp_3);
        _item_1.dateAdded = _tmpDateAdded;
        final Intent _tmpViewIntent;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfViewIntent);
        _tmpViewIntent = IntentTypeConverter.toIntent(_tmp_4);
        _item_1.viewIntent = _tmpViewIntent;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every artwork of the given source except those whose _id is in keepIds. The statement
   * is compiled on each call because its placeholder count follows keepIds.size(), so it cannot be
   * a shared statement.
   */
  @Override
  void deleteExcept(ComponentName componentName, List<Long> keepIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM artwork WHERE sourceComponentName = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND _id NOT IN (");
    // For two ids to keep, the SQL ends with "_id NOT IN (?,?)"; argument 1 is the source, and
    // arguments 2 and 3 are the ids.
    StringUtil.appendPlaceholders(_stringBuilder, keepIds.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final String _tmp;
    _tmp = ComponentNameTypeConverter.fromComponentName(componentName);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // A null id binds NULL, and x NOT IN a list holding NULL is never true in SQL, so one null in
    // keepIds makes the call delete nothing. Rows of other sources are never touched, because the
    // source test must also hold.
    for (Long _item : keepIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction opens and only executeUpdateDelete runs inside it; an
    // exception leaves the transaction unmarked, so endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one artwork by _id; only the first matching row is mapped, and no match returns null.
   */
  @Override
  public Artwork getArtworkById(long artworkId) {
    final String _sql = "SELECT * FROM artwork WHERE _id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is a primitive long, so there is no null case; an id that matches no row simply
    // returns null.
    _statement.bindLong(_argIndex, artworkId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSourceComponentName = _cursor.getColumnIndexOrThrow("sourceComponentName");
      final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("imageUri");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfByline = _cursor.getColumnIndexOrThrow("byline");
      final int _cursorIndexOfAttribution = _cursor.getColumnIndexOrThrow("attribution");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfMetaFont = _cursor.getColumnIndexOrThrow("metaFont");
      final int _cursorIndexOfDateAdded = _cursor.getColumnIndexOrThrow("date_added");
      final int _cursorIndexOfViewIntent = _cursor.getColumnIndexOrThrow("viewIntent");
      final Artwork _result;
      if(_cursor.moveToFirst()) {
        _result = new Artwork();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        final ComponentName _tmpSourceComponentName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSourceComponentName);
        _tmpSourceComponentName = ComponentNameTypeConverter.toComponentName(_tmp);
        _result.sourceComponentName = _tmpSourceComponentName;
        final Uri _tmpImageUri;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImageUri);
        _tmpImageUri = UriTypeConverter.toUri(_tmp_1);
        _result.imageUri = _tmpImageUri;
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.byline = _cursor.getString(_cursorIndexOfByline);
        _result.attribution = _cursor.getString(_cursorIndexOfAttribution);
        _result.token = _cursor.getString(_cursorIndexOfToken);
        _result.metaFont = _cursor.getString(_cursorIndexOfMetaFont);
        final Date _tmpDateAdded;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDateAdded);
        }
        _tmpDateAdded = DateTypeConverter.toDate(_tmp_2);
        _result.dateAdded = _tmpDateAdded;
        final Intent _tmpViewIntent;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfViewIntent);
        _tmpViewIntent = IntentTypeConverter.toIntent(_tmp_3);
        _result.viewIntent = _tmpViewIntent;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
