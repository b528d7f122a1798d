package com.ralsavia.paperlitsp.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.data.user.FeedList;
import com.ralsavia.paperlitsp.presentation.view.fragment.FeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuOpensFeedChannelTest {

    @Test
    public void aLoadedChannelBecomesAMenuItemThatOpensItsFeed() {
        // each test is a fresh process, so the process-wide local broadcast bus starts without earlier tests' screens
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // the host binds the billing service the screen asks for, as Android would
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, BillingSPService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BillingSPService.class),
                Robolectric.buildService(BillingSPService.class, bind).create().get().onBind(bind));
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("SPApplication.configurationLoaded"));
        ShadowLooper.idleMainLooper();

        // What ArchivePresenter hands on from the platform's channel list.
        home.onLoaded(new FeedList().parse(
                "{\"items\":[{\"channelId\":42,\"title\":\"Match reports\",\"isEnabled\":true},"
                        + "{\"channelId\":43,\"title\":\"Hidden\",\"isEnabled\":false}]}"));
        View channel = findText(home.getWindow().getDecorView(), "Match reports");
        assertNotNull(channel);
        ((View) channel.getParent()).performClick();
        ShadowLooper.idleMainLooper();

        FeedFragment feed = (FeedFragment) home.getSupportFragmentManager().findFragmentByTag("FeedFragment.FragmentContainer");
        assertNotNull(feed);
        assertEquals(42, feed.getArguments().getInt("FeedFragment.channelId"));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
