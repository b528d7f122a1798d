/*
 * Checks the feed page that home opens for a channel. Choosing a channel opens a FeedFragment for
 * it. Scrolling to the end of the 13-item channel pages in the rest, each item once and in order.
 * A channel with no items hides the list and shows the no-items text. Before each test the
 * platform data is copied into a temporary folder and channels.json is replaced.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.user.FeedItem;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.start.PlatformRule;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FeedChannelPageTest {

    /**
     * The folder rule wraps PlatformRule, and the folder's root is read through the method
     * reference only when PlatformRule calls it.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    // inside the folder rule: it serves the folder, which channels fills
    @Rule(order = 1)
    public final PlatformRule platform = new PlatformRule(data::getRoot);

    @Before
    public void channels() throws Exception {
        // Channel 5 holds 13 items, more than the stand-in's page of 10; channel 6 holds none.
        PlatformRule.copyData(data.getRoot());
        // Builds the 13 item entries. For i = 1 nothing goes before the entry; for i = 2 a comma
        // comes first, then item id i-2 with title Item 2.
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 13; i++) {
            items.append(i > 1 ? "," : "").append("{\"itemId\": \"i-").append(i).append("\", \"data\": {\"title\": \"Item ").append(i).append("\"}}");
        }
        // Files.write truncates an existing file, so this replaces any channels.json the copy
        // brought in.
        Files.write(data.getRoot().toPath().resolve("channels.json"), ("{\"items\": ["
                + "{\"channelId\": 5, \"title\": \"Long\", \"isEnabled\": true, \"items\": [" + items + "]},"
                + "{\"channelId\": 6, \"title\": \"Quiet\", \"isEnabled\": true, \"items\": []}]}").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void choosingAChannelShowsItsFeedPage() {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();

        // Channel 1 is not in channels.json. This test checks only that the page opens with feed
        // index 1 and has a list view.
        home.setTitleText(1, "News");
        ShadowLooper.idleMainLooper();

        FeedFragment feed = (FeedFragment) home.getSupportFragmentManager().findFragmentByTag("FeedFragment.FragmentContainer");
        assertEquals(1, feed.presenter.getFeedIndex());
        assertNotNull(home.findViewById(R.id.feed_listview));
    }

    @Test
    public void scrollingToTheEndListsEveryItemOnceInOrder() throws Exception {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        home.setTitleText(5, "Long");
        ShadowLooper.idleMainLooper();
        FeedFragment feed = (FeedFragment) home.getSupportFragmentManager().findFragmentByTag("FeedFragment.FragmentContainer");
        // The first page of 10 arrives before layout. The end that the layout then shows is item
        // 10, and asking for the next page brings items 11 to 13.
        waitFor(() -> feed.adapter.getItemCount() == 10);

        // Laid out, the list shows its end, which asks for the next page.
        feed.feedListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.feedListView.layout(0, 0, 480, 4000);
        waitFor(() -> feed.adapter.getItemCount() == 13);
        ShadowLooper.idleMainLooper();

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < feed.adapter.getItemCount(); i++) {
            titles.add(((FeedItem) feed.adapter.getItem(i)).getTitle());
        }
        assertEquals("[Item 1, Item 2, Item 3, Item 4, Item 5, Item 6, Item 7, Item 8, Item 9, Item 10, Item 11, Item 12, Item 13]",
                titles.toString());
    }

    @Test
    public void anEmptyChannelSaysSo() throws Exception {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        home.setTitleText(6, "Quiet");
        ShadowLooper.idleMainLooper();
        FeedFragment feed = (FeedFragment) home.getSupportFragmentManager().findFragmentByTag("FeedFragment.FragmentContainer");
        // The list is hidden once the empty page has loaded, and that is when the empty message is
        // checked.
        waitFor(() -> feed.feedListView.getVisibility() == View.GONE);

        TextView noItems = (TextView) feed.getView().findViewById(R.id.feed_noitem);
        assertEquals(View.VISIBLE, noItems.getVisibility());
        assertEquals(home.getString(R.string.feed_noitem), noItems.getText().toString());
    }
}
