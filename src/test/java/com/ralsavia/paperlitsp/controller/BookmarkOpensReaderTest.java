/*
 * Saves one PDF bookmark through FavoriteStore, then clicks position 0 in IssueItemClickListener
 * using a view from a started activity. It checks the intent started from that activity: it must
 * name the PDF reader class and carry the publication, issue and page taken from the bookmark's
 * unique id.
 */
package com.ralsavia.paperlitsp.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.favorites.storage.FavoriteStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkOpensReaderTest {

    @Test
    public void clickOnABookmarkOpensItsIssueAtTheBookmarkedPage() {
        FavoriteList bookmarks = new FavoriteList(0);
        // The unique id packs the publication, the issue, page 12 and the pdf format; the reader's
        // extras must carry the same values back.
        bookmarks.add(new Favorite(Favorite.buildUniqueId("pub1", "issue7", 12, "pdf"), "t", "s", "", "a"));
        new FavoriteStore().save(bookmarks);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        IssueItemClickListener listener = new IssueItemClickListener((AppContext) RuntimeEnvironment.getApplication());
        // Position 0 selects the only saved bookmark; the reader is started from the view's
        // activity, which is why the intent is read from that activity's shadow.
        listener.onItemClick(null, new View(activity), 0, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PPPdfReaderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pub1", started.getStringExtra("READER_INTENT_PUBLICATION_ID"));
        assertEquals("issue7", started.getStringExtra("READER_INTENT_ISSUE_ID"));
        // The default of -1 makes a missing page extra fail the check instead of matching by
        // chance.
        assertEquals(12, started.getIntExtra("READER_INTENT_PAGE_NUMBER", -1));
    }
}
