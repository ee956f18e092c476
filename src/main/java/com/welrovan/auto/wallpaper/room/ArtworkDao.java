/*
 * Declares the artwork queries that Room implements, returning single rows, lists, a cursor, a
 * LiveData of the current artwork, or an ArtworkSource that joins it with its source's
 * capabilities. Members without public are visible to this package only: insert, delete,
 * deleteExcept, the cursor read and the two lookups limited by ids.
 */
package com.welrovan.auto.wallpaper.room;

import android.arch.lifecycle.LiveData;
import android.content.ComponentName;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/**
 * Reads and writes the Artwork table; ArtworkDao_Impl holds the SQL.
 */
public abstract class ArtworkDao {
    abstract long insert(Artwork artwork);

    abstract void delete(Artwork artwork);

    public abstract void deleteByImageUri(Uri uri);

    public abstract int getImageCountForSource(ComponentName componentName);

    public abstract LiveData<Artwork> getCurrentArtworkLiveData();

    /**
     * The caller gets an open Cursor and must close it.
     */
    abstract Cursor getArtworkCursorForSource(ComponentName componentName);

    public abstract Artwork getCurrentArtwork();

    public abstract List<Artwork> getArtworks();

    public abstract List<Artwork> getArtworksByImageUri(Uri imageUri);

    public abstract List<Artwork> getArtworksForSource(ComponentName componentName);

    public abstract List<Artwork> getArtworksByToken(String token);

    public abstract List<Artwork> searchArtwork(String query);

    public abstract ArtworkSource getCurrentArtworkWithSource();

    abstract List<Artwork> getArtworksByImageUriAndIds(Uri imageUri, List<Long> artworkIds);

    abstract List<Artwork> getArtworksByTokenAndIds(String token, List<Long> artworkIds);

    abstract void deleteExcept(ComponentName componentName, List<Long> keepIds);

    public abstract Artwork getArtworkById(long artworkId);
}
