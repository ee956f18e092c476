/*
 * Links Room's invalidation tracker to a ComputableLiveData so the LiveData is invalidated
 * whenever a watched table changes.
 */
package com.welrovan.auto.wallpaper.room;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

class SourcesTableObserver extends InvalidationTracker.Observer {
    final ComputableLiveData owner;

    SourcesTableObserver(ComputableLiveData liveData, String table, String... otherTables) {
        super(table, otherTables);
        owner = liveData;
    }

    @Override
    public final void onInvalidated(Set<String> set) {
        owner.invalidate();
    }
}
