/*
 * Checks that analytics events reach the events server that PlatformRule runs for each test. One
 * test tracks a social login through the AnalyticsManager singleton. The other seeds a
 * queued-events file and builds an AnalyticsTracker that should post it. Both poll the server's
 * recorded bodies with waitFor and inspect only the first body posted.
 */
package com.ralsavia.reader.analytics;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.tracker.AnalyticsTracker;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.start.PlatformRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginReachesTheEventsServerTest {

    // The bundled configuration (merged.json, analytics-ralsavia) names the stand-in's /events.
    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Test
    public void aSocialLoginIsPostedToTheOwnEventsServer() throws Exception {
        // The network name must appear in the posted body next to the event name socialLogin,
        // which the assertion below checks.
        AnalyticsManager.getInstance().trackSocialEvent("facebook", "user-1", "{}");

        // Posting happens asynchronously, so this polls until the server has recorded at least one
        // body.
        waitFor(() -> !platform.server.getEvents().isEmpty());
        String body = platform.server.getEvents().get(0);
        assertTrue(body, body.contains("socialLogin") && body.contains("facebook"));
    }

    @Test
    public void eventsQueuedByAnEarlierRunArePostedEvenAfterOneWithoutParameters() throws Exception {
        // Two events are queued as if left by an earlier run, and the first has an empty
        // parameters string. The test requires the second event to be sent anyway.
        new FileHelper(RuntimeEnvironment.getApplication()).writeStringToDirFile(
                "[{\"name\":\"appClose\",\"parameters\":\"\",\"time\":\"2026-01-01T10:00:00+0000\"},"
                + "{\"name\":\"socialLogin\",\"parameters\":\"network=facebook\",\"time\":\"2026-01-01T10:00:01+0000\"}]",
                "PPAnalytics", "events.json");

        // The tracker is pointed at the server's /events URL. No other call follows, so building
        // it must be enough to send the queued file.
        new AnalyticsTracker(ReaderApplication.getInstance(), "http://127.0.0.1:8088/events");

        waitFor(() -> !platform.server.getEvents().isEmpty());
        assertFalse(platform.server.getEvents().isEmpty());
        String body = platform.server.getEvents().get(0);
        // Both event names in the first body show that the whole queue went out in one post.
        assertTrue(body, body.contains("appClose") && body.contains("socialLogin"));
    }
}
