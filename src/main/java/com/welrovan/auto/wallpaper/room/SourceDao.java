/*
 * Declares the sources-table operations: one-off reads and writes by Source or component name,
 * plus three LiveData reads that follow the table.
 */
package com.welrovan.auto.wallpaper.room;

import android.arch.lifecycle.LiveData;
import android.content.ComponentName;

import java.util.List;

/**
 * Reads and writes the sources table; SourceDao_Impl holds the SQL.
 */
public interface SourceDao {
    LiveData<List<Source>> getAllLive();

    Source getByComponent(ComponentName componentName);

    void insert(Source source);

    /**
     * Takes an array, so several sources can be removed in one call.
     */
    void deleteByComponents(ComponentName[] componentNames);

    List<Source> getAll();

    void update(Source source);

    List<ComponentName> getAllComponentNames();

    void delete(Source source);

    LiveData<Source> getSelectedLive();

    Source getSelected();

    LiveData<List<Source>> getSelectedWithNetworkLive();
}
