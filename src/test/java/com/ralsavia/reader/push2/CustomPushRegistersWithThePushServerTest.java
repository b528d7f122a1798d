package com.ralsavia.reader.push2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.ralsavia.platform.PlatformServer;
import com.ralsavia.reader.web.WebPageClient;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomPushRegistersWithThePushServerTest {

    private PlatformServer platform;

    @Before
    public void startPlatform() throws Exception {
        // The bundled configuration (merged.json) names the stand-in's /push/custom.
        platform = new PlatformServer(new File("stubs/platform-data"), 8088).start();
    }

    @After
    public void stopPlatform() {
        platform.stop();
    }

    @Test
    public void aPageRegistersForCustomPushAndReadsItsRegistrationBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        WebPageClient client = new WebPageClient(activity, null, webView, "http://127.0.0.1/page.html", false);

        client.shouldOverrideUrlLoading(webView, "ralsavia://gap/customPush?callback=1&args="
                + Uri.encode("[\"{\\\"topics\\\":[\\\"matchday\\\"]}\"]"));
        String answer = "";
        for (int i = 0; i < 100 && !answer.contains("Ralsavia.onGap"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            answer = String.valueOf(shadowOf(webView).getLastLoadedUrl());
        }
        assertTrue(answer, answer.contains("Ralsavia.onGapSuccess(\"1\",{\"result\":\"success\"})"));

        client.shouldOverrideUrlLoading(webView, "ralsavia://gap/pushInfo?callback=2");
        ShadowLooper.idleMainLooper();
        answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.contains("Ralsavia.onGapSuccess(\"2\",") && answer.contains("matchday"));
    }
}
