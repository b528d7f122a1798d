/*
 * Checks that a page's customPush bridge call registers its topics with the push server and that a
 * later pushInfo call reads them back. PlatformRule supplies the configuration and a local server.
 * Registration answers asynchronously, so the test polls with waitFor until a Ralsavia.onGap
 * answer has been loaded. pushInfo answers once the main looper is idled.
 */
package com.ralsavia.reader.push;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.ralsavia.reader.web.WebPageClient;
import com.ralsavia.start.PlatformRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomPushRegistersWithThePushServerTest {

    // The bundled configuration (merged.json) names the stand-in's /push/custom.
    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Test
    public void aPageRegistersForCustomPushAndReadsItsRegistrationBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        WebPageClient client = new WebPageClient(activity, null, webView, "http://127.0.0.1/page.html", false);

        client.shouldOverrideUrlLoading(webView, "ralsavia://gap/customPush?callback=1&args="
                + Uri.encode("[\"{\\\"topics\\\":[\\\"nature\\\"]}\"]"));
        // String.valueOf turns a not-yet-loaded null URL into "null", so contains can be called
        // before any answer arrives.
        waitFor(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("Ralsavia.onGap"));
        String answer = String.valueOf(shadowOf(webView).getLastLoadedUrl());
        // The exact success form is expected: onGapSuccess with callback id "1" and a result of
        // success.
        assertTrue(answer, answer.contains("Ralsavia.onGapSuccess(\"1\",{\"result\":\"success\"})"));

        // pushInfo is sent with no args parameter at all.
        client.shouldOverrideUrlLoading(webView, "ralsavia://gap/pushInfo?callback=2");
        ShadowLooper.idleMainLooper();
        answer = shadowOf(webView).getLastLoadedUrl();
        // The registration read back must include the topic registered above.
        assertTrue(answer, answer.contains("Ralsavia.onGapSuccess(\"2\",") && answer.contains("nature"));
    }
}
