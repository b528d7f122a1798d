/*
 * Checks that a channel list handed to the home screen turns its enabled channel into a menu row,
 * and that tapping that row opens a feed page for the channel's id. Home is first told its
 * configuration is loaded. It is then given a parsed list with one enabled and one disabled
 * channel. The feed page the tap opens is found by its fragment tag.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import static com.ralsavia.start.StartApp.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ralsavia.data.user.FeedList;
import com.ralsavia.paperlitsp.presentation.view.fragment.FeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuOpensFeedChannelTest {

    @Test
    public void aLoadedChannelBecomesAMenuItemThatOpensItsFeed() {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("SPApplication.configurationLoaded"));
        // Local broadcasts are delivered through the main looper, so it is drained before the
        // channel list is handed on.
        ShadowLooper.idleMainLooper();

        // What ArchivePresenter hands on from the platform's channel list.
        home.onLoaded(new FeedList().parse(
                "{\"items\":[{\"channelId\":42,\"title\":\"Travel features\",\"isEnabled\":true},"
                        + "{\"channelId\":43,\"title\":\"Hidden\",\"isEnabled\":false}]}"));
        // The text view sits inside its menu row, and the click goes to that parent row.
        View channel = findText(home.getWindow().getDecorView(), "Travel features");
        assertNotNull(channel);
        ((View) channel.getParent()).performClick();
        // The click opens the feed page through a fragment transaction that runs on the main
        // looper. Draining the looper lets the tag lookup below find it.
        ShadowLooper.idleMainLooper();

        FeedFragment feed = (FeedFragment) home.getSupportFragmentManager().findFragmentByTag("FeedFragment.FragmentContainer");
        assertNotNull(feed);
        assertEquals(42, feed.getArguments().getInt("FeedFragment.channelId"));
    }
}
