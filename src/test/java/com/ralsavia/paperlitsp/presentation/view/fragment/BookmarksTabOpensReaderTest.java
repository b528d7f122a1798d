package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.favorites.storage.FavoriteStore;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTabOpensReaderTest {

    @Test
    public void tappingABookmarkOnTheBookmarksTabOpensItsIssueAtTheBookmarkedPage() {
        FavoriteList bookmarks = new FavoriteList(0);
        bookmarks.add(new Favorite(Favorite.buildUniqueId("pub1", "issue7", 12, "pdf"), "t", "s", "", "a"));
        new FavoriteStore().save(bookmarks);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PreferencesFragment.newInstance("Bookmarks", Collections.singletonList("pub1"), 0, 1))
                .commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_archivepanel_issues);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PPPdfReaderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pub1", started.getStringExtra("READER_INTENT_PUBLICATION_ID"));
        assertEquals("issue7", started.getStringExtra("READER_INTENT_ISSUE_ID"));
        assertEquals(12, started.getIntExtra("READER_INTENT_PAGE_NUMBER", -1));
    }
}
