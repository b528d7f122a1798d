/*
 * Runs a FavoriteStore round trip. A bookmark is added through one store and list, read back
 * through fresh stores filtered by issue id, and then removed. Fresh instances are used for every
 * read, so changes must persist beyond the store object that made them.
 */
package com.ralsavia.reader.favorites;

import static org.junit.Assert.assertEquals;

import com.ralsavia.reader.favorites.storage.FavoriteStore;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteStoreTest {

    @Test
    public void aBookmarkIsSavedListedForItsIssueAndRemoved() throws Exception {
        File thumbnail = File.createTempFile("page12", ".png");
        FavoriteStore store = new FavoriteStore();
        FavoriteList bookmarks = store.load();

        // The bookmark is for page 12 of issue7 and has a real thumbnail file on disk.
        store.addFavorite(new Favorite("pub1", "issue7", 12, "Title", "Subtitle", thumbnail.getAbsolutePath(), "Author"), bookmarks);

        FavoriteList ofIssue = new FavoriteStore().loadFiltered(null, Collections.singletonList("issue7"));
        assertEquals(1, ofIssue.size());
        assertEquals(12, ofIssue.get(0).getPageNumber());
        // Filtering by a different issue id yields no bookmarks.
        assertEquals(0, new FavoriteStore().loadFiltered(null, Collections.singletonList("issue8")).size());

        store.removeFavorite(ofIssue.get(0), bookmarks);
        // The entry removed is the copy read back rather than the object that was added, and
        // removing it still empties the store.
        assertEquals(0, new FavoriteStore().load().size());
    }
}
