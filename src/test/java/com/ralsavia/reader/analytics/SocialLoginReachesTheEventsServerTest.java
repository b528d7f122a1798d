package com.ralsavia.reader.analytics;

import static org.junit.Assert.assertTrue;

import com.ralsavia.platform.PlatformServer;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginReachesTheEventsServerTest {

    private PlatformServer platform;

    @Before
    public void startPlatform() throws Exception {
        // The bundled configuration (merged.json, analytics-ralsavia) names the stand-in's /events.
        platform = new PlatformServer(new File("stubs/platform-data"), 8088).start();
    }

    @After
    public void stopPlatform() {
        platform.stop();
    }

    @Test
    public void aSocialLoginIsPostedToTheOwnEventsServer() throws Exception {
        AnalyticsManager.getInstance().trackSocialEvent("facebook", "user-1", "{}");

        String body = null;
        for (int i = 0; i < 100 && body == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            List<String> events = platform.getEvents();
            body = events.isEmpty() ? null : events.get(0);
        }
        assertTrue(String.valueOf(body), body != null && body.contains("socialLogin") && body.contains("facebook"));
    }
}
