/*
 * Persists desktop items to the favorites table through the ContentResolver and keeps the shared
 * in-memory item list in step. An addition takes the id the provider assigns and then appends the
 * item. A deletion picks matching items under the list's lock and drops them from the list. It
 * then removes their rows one by one outside the lock.
 */
package com.gs8.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.gs8.launcher.LauncherSettings.Favorites;
import com.gs8.launcher.util.ItemInfoMatcher;

import java.util.ArrayList;

/**
 * Writes the model's desktop items to the favorites table.
 */
public class ModelWriter {
    private final ContentResolver mResolver;
    private final ArrayList<ItemInfo> mWorkspaceItems;

    ModelWriter(Context context, ArrayList<ItemInfo> workspaceItems) {
        mResolver = context.getContentResolver();
        mWorkspaceItems = workspaceItems;
    }

    void addItemToDatabase(ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // The provider returns the favorites Uri with the row id appended, so the last path
        // segment is the new _id.
        item.id = Long.parseLong(mResolver.insert(Favorites.CONTENT_URI, values).getLastPathSegment());
        synchronized (mWorkspaceItems) {
            mWorkspaceItems.add(item);
        }
    }

    void updateItemInDatabase(ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        // Matches on _id only. The values are rebuilt from the item, so every column
        // onAddToDatabase writes is overwritten.
        mResolver.update(Favorites.CONTENT_URI, values, "_id = ?", new String[] {String.valueOf(item.id)});
    }

    public void deleteItemsFromDatabase(ItemInfoMatcher matcher) {
        ArrayList<ItemInfo> matched = new ArrayList<>();
        synchronized (mWorkspaceItems) {
            for (ItemInfo item : mWorkspaceItems) {
                if (matcher.matches(item)) {
                    matched.add(item);
                }
            }
            // Matches are collected first because removing inside the for-each would throw
            // ConcurrentModificationException.
            mWorkspaceItems.removeAll(matched);
        }
        for (ItemInfo item : matched) {
            mResolver.delete(Favorites.CONTENT_URI, "_id = ?", new String[] {String.valueOf(item.id)});
        }
    }
}
