/*
 * Exercises the source and artwork DAOs of WallpaperDatabase, including their LiveData queries and
 * the join from artwork to source. The database comes from a shared singleton and is wiped before
 * each test. LiveData results are read by observing them forever while the main looper is idled.
 * They are compared through describe, which reduces a list to its size and an artwork to its
 * title.
 */
package com.welrovan.auto.wallpaper.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDatabaseTest {
    private static final ComponentName SOURCE_A = new ComponentName("com.example.a", "com.example.a.Source");
    private static final ComponentName SOURCE_B = new ComponentName("com.example.b", "com.example.b.Source");

    private WallpaperDatabase db;

    @Before
    public void setUp() {
        // getInstance hands the same database to every test, so clearAllTables is what keeps rows
        // from an earlier test out of the counts.
        db = WallpaperDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.clearAllTables();
    }

    /**
     * token is set to the title, so a title doubles as the key for getArtworksByToken, and the
     * view intent carries the image URI.
     */
    private static Artwork artwork(ComponentName source, String uri, String title, long date) {
        Artwork artwork = new Artwork();
        artwork.sourceComponentName = source;
        artwork.imageUri = Uri.parse(uri);
        artwork.title = title;
        artwork.token = title;
        artwork.dateAdded = new Date(date);
        artwork.viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        return artwork;
    }

    /**
     * A forever observer makes the LiveData active so its query runs. The loop idles the main
     * looper and sleeps 10 ms, up to 200 times, until describe(value) equals expected. It returns
     * the last value even if it never matched, leaving the caller's assert to fail.
     */
    private static <T> T await(LiveData<T> live, Object expected) throws InterruptedException {
        Observer<T> observer = value -> { };
        live.observeForever(observer);
        for (int i = 0; i < 200 && (live.getValue() == null || !expected.equals(describe(live.getValue()))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        live.removeObserver(observer);
        return live.getValue();
    }

    /**
     * The result is compared with equals against a boxed expected value: a list of 3 gives Integer
     * 3, which equals the 3 passed in. Any other value is compared as itself.
     */
    private static Object describe(Object value) {
        if (value instanceof List) {
            return ((List<?>) value).size();
        }
        return value instanceof Artwork ? ((Artwork) value).title : value;
    }

    @Test
    public void sourcesAreStoredUpdatedSelectedAndDeleted() throws Exception {
        SourceDao dao = db.sourceDao();
        Source a = new Source(SOURCE_A);
        a.label = "A";
        a.commands = Arrays.asList("next", "share");
        dao.insert(a);
        dao.insert(new Source(SOURCE_B));
        // Neither inserted source is selected yet.
        assertNull(dao.getSelected());

        a.selected = true;
        a.wantsNetworkAvailable = true;
        // Updating the same object marks A as selected and needing network, which makes it the one
        // row the live query returns.
        dao.update(a);

        Source stored = dao.getByComponent(SOURCE_A);
        assertEquals("A", stored.label);
        assertEquals(Arrays.asList("next", "share"), stored.commands);
        assertEquals(SOURCE_A, dao.getSelected().componentName);
        assertEquals(2, dao.getAll().size());
        assertTrue(dao.getAllComponentNames().containsAll(Arrays.asList(SOURCE_A, SOURCE_B)));
        assertEquals(1, (int) await(dao.getSelectedWithNetworkLive(), 1).size());

        // deleteByComponents takes an array; B is then removed through delete, using the entity
        // read back.
        dao.deleteByComponents(new ComponentName[] {SOURCE_A});
        assertNull(dao.getByComponent(SOURCE_A));
        dao.delete(dao.getByComponent(SOURCE_B));
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void artworksAreQueriedByDateSourceTokenAndSearch() throws Exception {
        ArtworkDao dao = db.artworkDao();
        Source source = new Source(SOURCE_A);
        source.supportsNextArtwork = true;
        source.commands = Collections.singletonList("next");
        db.sourceDao().insert(source);
        // Three rows cover two image URIs with dates 1000, 2000 and 3000 ms. The newest is
        // current, the image count is 2, and img/1 matches two rows.
        long oldId = dao.insert(artwork(SOURCE_A, "content://img/1", "Old sea", 1000));
        dao.insert(artwork(SOURCE_A, "content://img/1", "Sea copy", 2000));
        dao.insert(artwork(SOURCE_A, "content://img/2", "New hills", 3000));

        Artwork current = dao.getCurrentArtwork();
        assertEquals("New hills", current.title);
        assertEquals(Uri.parse("content://img/2"), current.viewIntent.getData());
        assertEquals(new Date(3000), current.dateAdded);
        assertEquals("New hills", await(dao.getCurrentArtworkLiveData(), "New hills").title);
        assertEquals("Old sea", dao.getArtworkById(oldId).title);
        assertEquals(2, dao.getImageCountForSource(SOURCE_A));
        assertEquals(2, dao.getArtworksByImageUri(Uri.parse("content://img/1")).size());
        assertEquals(1, dao.getArtworksByToken("Sea copy").size());
        // The pattern is passed with its own % signs and matches Old sea and Sea copy, but not New
        // hills.
        assertEquals(2, dao.searchArtwork("%Sea%").size());
        assertEquals(3, dao.getArtworksForSource(SOURCE_A).size());

        ArtworkSource withSource = dao.getCurrentArtworkWithSource();
        assertEquals("New hills", withSource.artwork.title);
        // The joined row carries the source's supportsNextArtwork and commands alongside the
        // current artwork.
        assertTrue(withSource.supportsNextArtwork);
        assertEquals(Collections.singletonList("next"), withSource.commands);

        ArtworkListLiveData list = new ArtworkListLiveData();
        // The generated ArtworkDao_Impl and a query with no arguments are set on the fields by
        // hand before getLiveData is read.
        list.dao = (ArtworkDao_Impl) dao;
        list.query = RoomSQLiteQuery.acquire("SELECT * FROM artwork", 0);
        assertEquals(3, await(list.getLiveData(), 3).size());
    }

    @Test
    public void deleteExceptKeepsOnlyTheGivenIdsOfThatSource() {
        ArtworkDao dao = db.artworkDao();
        long keep = dao.insert(artwork(SOURCE_A, "content://img/1", "keep", 1000));
        dao.insert(artwork(SOURCE_A, "content://img/2", "drop", 2000));
        long other = dao.insert(artwork(SOURCE_B, "content://img/3", "other", 3000));

        // Only SOURCE_A rows outside the keep list are removed. The SOURCE_B row stays until its
        // image URI is deleted.
        dao.deleteExcept(SOURCE_A, Collections.singletonList(keep));

        assertEquals(1, dao.getArtworksForSource(SOURCE_A).size());
        assertEquals("other", dao.getArtworkById(other).title);
        dao.deleteByImageUri(Uri.parse("content://img/3"));
        assertNull(dao.getArtworkById(other));
    }

    @Test
    public void currentArtworkWithoutItsSourceJoinsToNothing() {
        db.artworkDao().insert(artwork(SOURCE_B, "content://img/9", "orphan", 1000));
        assertEquals("orphan", db.artworkDao().getCurrentArtwork().title);
        // No source row exists for SOURCE_B, so the current artwork is found on its own but the
        // join returns null.
        assertNull(db.artworkDao().getCurrentArtworkWithSource());
        assertFalse(db.artworkDao().getArtworks().isEmpty());
    }
}
