/*
 * Supplies a LiveData list of artworks that re-runs its query whenever the artwork table changes,
 * converting each row into an Artwork the same way ArtworkDao_Impl does. compute delegates to
 * loadArtworks, which registers a weak invalidation observer on the DAO's database during the
 * first run and then executes the stored query. The dao and query fields must be set before the
 * first compute, and the query stays acquired until finalize releases it.
 */
package com.welrovan.auto.wallpaper.room;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.DateTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.IntentTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UriTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class ArtworkListLiveData extends ComputableLiveData<List<Artwork>> {
    /**
     * Both fields are package-private and have no initializer here; the code that creates this
     * object must assign them before the first compute or the first query fails.
     */
    ArtworkDao_Impl dao;
    RoomSQLiteQuery query;
    private InvalidationTracker.Observer observer;

    @Override
    protected final List<Artwork> compute() {
        return loadArtworks();
    }

    /**
     * Releases the pooled query only at garbage collection, because every recompute reuses it.
     */
    protected void finalize() {
        this.query.release();
    }

    private List<Artwork> loadArtworks() {
        // Created once, on the first load; the field keeps the observer strongly reachable because
        // the tracker holds it only weakly.
        if (this.observer == null) {
            this.observer = new InvalidationTracker.Observer("artwork") {
                @Override
                public final void onInvalidated(Set<String> set) {
                    // invalidate() makes compute run again, so any change to the artwork table
                    // refreshes the list.
                    ArtworkListLiveData.this.invalidate();
                }
            };
            this.dao.__db.getInvalidationTracker().addWeakObserver(this.observer);
        }
        // The cursor is closed in the finally block on each run, but the query is not released
        // there.
        Cursor cursor = this.dao.__db.query(this.query);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("sourceComponentName");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("imageUri");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("title");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("byline");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("attribution");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("token");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("metaFont");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("date_added");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("viewIntent");
            int count = cursor.getCount();
            // Sized from the row count; an empty table returns an empty list, never null.
            List<Artwork> arrayList = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                Artwork artwork = new Artwork();
                artwork.id = cursor.getLong(columnIndexOrThrow);
                artwork.sourceComponentName = ComponentNameTypeConverter.toComponentName(cursor.getString(columnIndexOrThrow2));
                artwork.imageUri = UriTypeConverter.toUri(cursor.getString(columnIndexOrThrow3));
                artwork.title = cursor.getString(columnIndexOrThrow4);
                artwork.byline = cursor.getString(columnIndexOrThrow5);
                artwork.attribution = cursor.getString(columnIndexOrThrow6);
                artwork.token = cursor.getString(columnIndexOrThrow7);
                artwork.metaFont = cursor.getString(columnIndexOrThrow8);
                // NULL dates stay null here instead of being read as 0 by getLong.
                Long valueOf = cursor.isNull(columnIndexOrThrow9) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow9));
                artwork.dateAdded = DateTypeConverter.toDate(valueOf);
                artwork.viewIntent = IntentTypeConverter.toIntent(cursor.getString(columnIndexOrThrow10));
                arrayList.add(artwork);
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
