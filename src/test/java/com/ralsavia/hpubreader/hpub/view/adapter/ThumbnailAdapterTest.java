/*
 * Binds the thumbnails of a two-page book through ThumbnailAdapter and checks that only the page
 * in the bookmark list shows its bookmark icon. The bookmark is built as the reader builds one:
 * from the issue with its hpub tag, page index 1, and the page file path under the issue folder
 * that is also passed to the adapter.
 */
package com.ralsavia.hpubreader.hpub.view.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.ralsavia.hpubreader.hpub.Book;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.favorites.FavoriteList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailAdapterTest {

    @Test
    public void aPageBookmarkedInTheReaderIsMarkedInTheThumbnails() {
        // Gson fills a Book from JSON, giving it two page files in its contents.
        Book book = new Gson().fromJson("{\"contents\":[\"p0.html\",\"p1.html\"]}", Book.class);
        FavoriteList bookmarks = new FavoriteList(0);
        Issue issue = new Issue("pub-1", "issue-1");
        issue.setTag("hpub");
        // as the reader adds a bookmark for page 1
        bookmarks.add(new Favorite(issue, 1, "/issue/p1.html"));
        ThumbnailAdapter adapter = new ThumbnailAdapter("pub-1", "issue-1", "hpub", book, "/issue/", bookmarks,
                null);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Each position gets its own holder so the two icon states can be compared afterwards.
        ThumbnailViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        ThumbnailViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);

        // Page 0 has no bookmark, so its icon is gone; page 1 matches the Favorite's page and
        // shows its icon.
        assertEquals(View.GONE, first.bookmarkIcon.getVisibility());
        assertEquals(View.VISIBLE, second.bookmarkIcon.getVisibility());
    }
}
