package com.ralsavia.reader.plugin.bridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.ralsavia.reader.web.WebPageClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PageSignInBecomesTheAppsUserTest {

    @Test
    public void aUserThePageSignsInIsTheAppsUserUntilThePageSignsOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        WebPageClient client = new WebPageClient(activity, null, webView, "http://127.0.0.1/page.html", false);

        // The args array holds one string that is itself a JSON object with userId and userEmail,
        // hence the two levels of escaping.
        client.shouldOverrideUrlLoading(webView, "ralsavia://gap/userLogin?callback=1&args="
                + Uri.encode("[\"{\\\"userId\\\":\\\"fan-7\\\",\\\"userEmail\\\":\\\"fan7@example.org\\\"}\"]"));
        client.shouldOverrideUrlLoading(webView, "ralsavia://gap/userInfo?callback=2&args=" + Uri.encode("[]"));
        // The answer is delivered through the main looper, so the looper is idled before the last
        // loaded URL is read.
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(webView).getLastLoadedUrl();
        // Only the last loaded URL is kept, so it must be the answer to callback "2". The whole
        // answer is passed as the failure message.
        assertTrue(answer, answer.contains("\"2\"") && answer.contains("success") && answer.contains("fan-7"));

        client.shouldOverrideUrlLoading(webView, "ralsavia://gap/userLogout?callback=3&args=" + Uri.encode("[]"));
        client.shouldOverrideUrlLoading(webView, "ralsavia://gap/userInfo?callback=4&args=" + Uri.encode("[]"));
        ShadowLooper.idleMainLooper();
        answer = shadowOf(webView).getLastLoadedUrl();
        // After userLogout, the userInfo call with callback 4 must answer "no user found" instead
        // of the earlier user.
        assertTrue(answer, answer.contains("\"4\"") && answer.contains("no user found"));
    }
}
