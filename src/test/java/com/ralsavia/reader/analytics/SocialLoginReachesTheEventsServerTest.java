package com.ralsavia.reader.analytics;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertTrue;

import com.ralsavia.start.PlatformRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginReachesTheEventsServerTest {

    // The bundled configuration (merged.json, analytics-ralsavia) names the stand-in's /events.
    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Test
    public void aSocialLoginIsPostedToTheOwnEventsServer() throws Exception {
        AnalyticsManager.getInstance().trackSocialEvent("facebook", "user-1", "{}");

        waitFor(() -> !platform.server.getEvents().isEmpty());
        String body = platform.server.getEvents().get(0);
        assertTrue(body, body.contains("socialLogin") && body.contains("facebook"));
    }
}
