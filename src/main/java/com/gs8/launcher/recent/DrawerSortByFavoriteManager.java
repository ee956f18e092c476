/*
 * Tracks app launches so a drawer can be sorted by most recent use. Launched components are queued
 * in memory, written in batches to a SQLite favorite table by InsertAsyncTask on a pool thread,
 * and merged into an ordered list of flattened component names. getRecentsFavoriteList puts queued
 * launches first, newest first, then stored rows by lastAccess descending, with duplicates
 * removed. It caches that result in mRetApps and rebuilds it only while isInsertOrUpdate is set.
 * Deleting a package removes its rows on a background thread, then its queued items on the main
 * thread.
 */
package com.gs8.launcher.recent;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final public class DrawerSortByFavoriteManager {

    /**
     * Cache of stored component names in lastAccess-descending order, also used as the lock for
     * reading the table; an empty cache means the table must be read again.
     */
    final ArrayList<String> mRecentApps = new ArrayList<String>();
    /** True until the table has been read, so the first list after a start comes from it. */
    public boolean isInsertOrUpdate = true;
    private static DrawerSortByFavoriteManager sInstance;
    /**
     * The same list object is returned to every caller and refilled in place on each rebuild, so
     * callers holding it see later changes.
     */
    private final ArrayList<String> mRetApps = new ArrayList<String>();
    private Context mContext;
    private FavoriteSortDBHelper mHelper;
    /**
     * Launches not yet written to the table, in call order with the newest at the end;
     * InsertAsyncTask copies and empties it before each flush.
     */
    List<ComponentName> mShouldInsertItemList = new ArrayList<ComponentName>();

    private DrawerSortByFavoriteManager(Context context) {
        mContext = context;
        mHelper = new FavoriteSortDBHelper(this, mContext);
    }

    public static DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps this process-wide instance from holding on to the
            // caller's activity.
            sInstance = new DrawerSortByFavoriteManager(context.getApplicationContext());
        }
        return sInstance;
    }

    // Drops every pending (not yet stored) item that belongs to the given package.
    private void removeShouldInsertItems(String packageName) {
        if (mShouldInsertItemList != null && !mShouldInsertItemList.isEmpty()) {
            Iterator<ComponentName> iterator = mShouldInsertItemList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getPackageName().equals(packageName)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Upserts one row keyed by the flattened component name. A new row starts at count 1 and an
     * existing row gets count + 1. Both stamp lastAccess with the current time. Any exception
     * returns false. Flushes that overlap take turns, so a component gets one row.
     */
    final synchronized boolean insertOrUpdate(String componentName, String packageName) {
        boolean isOK = false;
        try {

            Cursor cursor = mHelper.getWritableDatabase().query("favorite", null, "componentName=?",
                    new String[]{componentName}, null, null, null);

            SortFavorite item = null;
            // Only the first matching row is read; count and _id come from it.
            if (null != cursor && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                int componentNameIndex = cursor.getColumnIndex("componentName");
                int packageNameIndex = cursor.getColumnIndex("package");
                int installedIndex = cursor.getColumnIndex("installed");
                int countIndex = cursor.getColumnIndex("count");
                int lastAccessIndex = cursor.getColumnIndex("lastAccess");
                item = new SortFavorite();
                item._id = cursor.getInt(idIndex);
                item.mComponentName = cursor.getString(componentNameIndex);
                item.mPackage = cursor.getString(packageNameIndex);
                item.mCount = cursor.getInt(countIndex);
                item.mInstalled = cursor.getInt(installedIndex);
                item.mLastAccess = cursor.getInt(lastAccessIndex);
                cursor.close();
            } else if (null != cursor) {
                cursor.close();
            }
            ContentValues values = new ContentValues();
            if (item == null) {
                values.put("componentName", componentName);
                values.put("package", packageName);
                values.put("installed", 1);
                values.put("count", 1);
                values.put("lastAccess", System.currentTimeMillis());
                long res = mHelper.getWritableDatabase().insert("favorite", null, values);
                isOK = (res != -1);
            } else {
                // An existing row with count 4 is written back with count 5 and a fresh
                // lastAccess.
                values.put("count", (item.mCount + 1));
                values.put("lastAccess", System.currentTimeMillis());
                int res1 = mHelper.getWritableDatabase().update("favorite", values, "_id=?",
                        new String[]{""+item._id});
                // update returns the number of rows changed, so this is true even when no row
                // matched the _id.
                isOK = (res1>=0);
            }

        } catch (Exception e) {
            isOK = false;
            e.printStackTrace();
        }
        return isOK;
    }

    /**
     * The delete runs off the main thread; queued items are dropped afterwards in onPostExecute,
     * on the main thread that also reads the queue.
     */
    public final void deleteItemFromDB(final String packageName) {
    new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
            deleteFavoriteItem(packageName);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            removeShouldInsertItems(packageName);
        }
    }.execute();
}

    /**
     * True only when at least one row for the package was removed; any exception yields false.
     */
    final boolean deleteFavoriteItem(String packageName) {
        try{

            int result= mHelper.getWritableDatabase().delete("favorite",
                    "package=?",new String[]{packageName});
            return result>0;
        }catch (Exception e ){

        }
        return false;
    }

    /**
     * The first three calls only queue and mark the list stale; the fourth makes the size 4, which
     * is over 3, and starts a flush.
     */
    public final void insertOrUpdate(ComponentName component){
        mShouldInsertItemList.add(component);
        isInsertOrUpdate = true;
        // Pending items are written to the database once more than three have been queued.
        if(mShouldInsertItemList.size()>3){
            // The pool executor lets flushes overlap; the synchronized insertOrUpdate makes their
            // writes take turns.
            new InsertAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public final List<String> getRecentsFavoriteList() {
        // While nothing changed since the last rebuild, the previous result is returned without
        // touching the table or the queue.
        boolean needOrder = isInsertOrUpdate;
        if (!needOrder) {
            return mRetApps;
        }

        synchronized (mRecentApps) {
            // The table is read only when the cache is empty, which happens at the first call and
            // after a flush clears it.
            if (mRecentApps.size()<=0) {
                List<String> retApps = new ArrayList<String>();
                Cursor c = null;
                try {
                    c = mHelper.getWritableDatabase().query("favorite",
                            new String[]{"componentName"}, null, null, null, null,
                            "lastAccess DESC");

                    int componentNameIndex = c.getColumnIndex("componentName");

                    if (c.moveToFirst()) {
                        do {
                            retApps.add(c.getString(componentNameIndex));
                        } while (c.moveToNext());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != c) {
                        try {
                            c.close();
                        } catch (Exception e) {
                        }
                    }
                }
                // If the query failed, retApps is empty and the cache stays empty, so the next
                // call tries the table again.
                mRecentApps.addAll(retApps);
            }
        }

        List<String> temp = new ArrayList<String>();
        if (mShouldInsertItemList.size() > 0) {
            // Walking the queue backwards puts the most recent launch first.
            for (int i=mShouldInsertItemList.size() - 1;i>=0;i--) {
                String appComponent = mShouldInsertItemList.get(i).flattenToString();
                temp.add(appComponent);
            }
        }

        temp.addAll(mRecentApps);
        mRetApps.clear();
        // The first occurrence wins, so a queued item outranks its stored row: queued [A, B] and
        // stored [B, C] give temp [B, A, B, C] and the result [B, A, C].
        for (int i = 0;i<temp.size();i++) {
            String item = temp.get(i);
            if (!mRetApps.contains(item)) {
                mRetApps.add(item);
            }
        }
        // Cleared so later calls take the fast path until a new launch or flush sets it again.
        isInsertOrUpdate = false;
        return mRetApps;
    }
    }
