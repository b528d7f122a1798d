package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FeedChannelPageTest {

    @Test
    public void choosingAChannelShowsItsFeedPage() {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();

        home.setTitleText(1, "News");
        ShadowLooper.idleMainLooper();

        FeedFragment feed = (FeedFragment) home.getSupportFragmentManager().findFragmentByTag("FeedFragment.FragmentContainer");
        assertEquals(1, feed.presenter.getFeedIndex());
        assertNotNull(home.findViewById(R.id.feed_listview));
    }
}
