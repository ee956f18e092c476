package com.gs8.launcher.recent;

import android.content.ComponentName;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Flushes queued launches to the database on a pool thread, then rebuilds the manager's recent list.
 */
final class InsertAsyncTask extends AsyncTask<Void, Void, Void> {
    List<ComponentName> list;
    WeakReference<DrawerSortByFavoriteManager> weakReference;

    InsertAsyncTask(DrawerSortByFavoriteManager manager) {
        weakReference = new WeakReference<DrawerSortByFavoriteManager>(manager);
    }

    protected final Void doInBackground(Void[] params) {
        DrawerSortByFavoriteManager manager = weakReference.get();
        if (null != manager) {
            for (ComponentName component : list) {
                manager.insertOrUpdate(component.flattenToString(), component.getPackageName());
            }
        }

        return null;
    }

    /** On the main thread, which reads the lists: the flag and the cleared cache re-read the table. */
    protected final void onPostExecute(Void result) {
        DrawerSortByFavoriteManager manager = weakReference.get();
        if (null != manager) {
            manager.isInsertOrUpdate = true;
            manager.mRecentApps.clear();
            manager.getRecentsFavoriteList();
        }
    }

    /**
     * Runs on the main thread before doInBackground. It snapshots and clears the queue so launches
     * queued during the flush go into the next batch.
     */
    protected final void onPreExecute() {
        super.onPreExecute();
        DrawerSortByFavoriteManager manager = weakReference.get();
        if (manager != null) {
            list = new ArrayList<ComponentName>(manager.mShouldInsertItemList);
            manager.mShouldInsertItemList.clear();
            return;
        }
    }
}
