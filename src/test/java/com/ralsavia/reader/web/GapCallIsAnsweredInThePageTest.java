package com.ralsavia.reader.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GapCallIsAnsweredInThePageTest {

    @Test
    public void aPageAsksForAKeyAndGetsTheAnswerUnderItsCallbackId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE).edit().putBoolean("tourhelp_showed", true).commit();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        WebPageClient client = new WebPageClient(activity, null, webView, "http://127.0.0.1/page.html", false);

        assertTrue(client.shouldOverrideUrlLoading(webView,
                "ralsavia://gap/containsKey?callback=7&args=" + Uri.encode("[\"tourhelp_showed\"]")));
        ShadowLooper.idleMainLooper();

        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:try{Ralsavia.onGapSuccess(\"7\",\"true\");"));
    }

    @Test
    public void aPageLogsOutThroughTheSocialServiceTheApplicationBound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        WebPageClient client = new WebPageClient(activity, null, webView, "http://127.0.0.1/page.html", false);

        assertTrue(client.shouldOverrideUrlLoading(webView,
                "ralsavia://gap/logout?callback=3&args=" + Uri.encode("[\"twitter\"]")));
        ShadowLooper.idleMainLooper();

        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:try{Ralsavia.onGapSuccess(\"3\",")
                && answer.contains("twitter") && answer.contains("success"));
    }
}
