package com.ralsavia.reader.web;

import static com.ralsavia.reader.activity.InterstitialShowsAndClosesTest.findWebView;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.ralsavia.reader.activity.PPBrowserActivity;
import com.ralsavia.reader.service.PPPreferenceService;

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

    @Test
    public void aBrowserPageRegistersWithoutAFileCacheAndGetsAFailureAnswer() {
        // The system creates the preference service that SPApplication starts.
        Robolectric.setupService(PPPreferenceService.class);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/page.html?ppbt=browser"));
        Activity browser = Robolectric.buildActivity(PPBrowserActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        WebView webView = findWebView(browser.getWindow().getDecorView());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "ralsavia://gap/register?callback=9&args=%5B%5D"));
        ShadowLooper.idleMainLooper();

        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:try{Ralsavia.onGapFailure(\"9\","));
    }
}
