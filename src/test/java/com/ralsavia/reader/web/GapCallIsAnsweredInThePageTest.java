package com.ralsavia.reader.web;

import static com.ralsavia.reader.activity.InterstitialShowsAndClosesTest.findWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.PPBrowserActivity;
import com.ralsavia.reader.activity.PopoverActivity;
import com.ralsavia.reader.service.PPPreferenceService;
import com.ralsavia.reader.util.navigation.WebViewBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GapCallIsAnsweredInThePageTest {

    @Test
    public void aPageAsksForAKeyAndGetsTheAnswerUnderItsCallbackId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Stores the key first so that containsKey has a true answer to give.
        activity.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE).edit().putBoolean("tourhelp_showed", true).commit();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        WebPageClient client = new WebPageClient(activity, null, webView, "http://127.0.0.1/page.html", false);

        assertTrue(client.shouldOverrideUrlLoading(webView,
                "ralsavia://gap/containsKey?callback=7&args=" + Uri.encode("[\"tourhelp_showed\"]")));
        // The answer is posted to the main looper, so it only loads after the looper is idled.
        ShadowLooper.idleMainLooper();

        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:try{Ralsavia.onGapSuccess(\"7\",\"true\");"));
    }

    @Test
    public void aChoiceAnswersTheOneBasedPlaceOfTheTappedLabel() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The ppbt=popover parameter makes openUrl start a PopoverActivity, which is then built
        // from the intent that was actually started.
        ReaderApplication.openUrl(from, "http://127.0.0.1/page.html?ppbt=popover");
        Robolectric.setupService(PPPreferenceService.class);
        Activity popover = Robolectric.buildActivity(PopoverActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        WebView webView = findWebView(popover.getWindow().getDecorView());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "ralsavia://gap/choice?callback=5&args=" + Uri.encode("[\"Keep it?\",\"Issue\",\"Yes,No,Later\"]")));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Each of the three button slots is checked for the label "No", so the test does not
        // depend on which slot holds which label.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            if ("No".equals(dialog.getButton(button).getText().toString())) {
                dialog.getButton(button).performClick();
            }
        }
        ShadowLooper.idleMainLooper();

        String answer = shadowOf(webView).getLastLoadedUrl();
        // "No" is the second label, so the answer is "2": positions start at 1, not 0.
        assertTrue(answer, answer.startsWith("javascript:try{Ralsavia.onGapSuccess(\"5\",\"2\");"));
    }

    @Test
    public void aPageStartedAgainAfterAStopIsToldOnStartOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> scripts = new ArrayList<>();
        // The overridden loadUrl records each script instead of loading it, so every call made to
        // the page can be counted.
        WebView webView = new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                scripts.add(url);
            }
        };
        activity.setContentView(webView);
        WebViewBridge bridge = new WebViewBridge(webView);
        // The events run through creation and start, then a stop followed by a start again.
        for (String event : new String[]{"initialized", "created", "started", "stop", "start"}) {
            bridge.logState(event);
        }
        ShadowLooper.idleMainLooper();

        // once when it was created, once when it was started again
        int starts = 0;
        for (String script : scripts) {
            starts += script.contains("Ralsavia.onStart();") ? 1 : 0;
        }
        assertEquals(2, starts);
    }

    @Test
    public void aPageLogsOutThroughTheSocialServiceTheApplicationBound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        WebPageClient client = new WebPageClient(activity, null, webView, "http://127.0.0.1/page.html", false);

        // Logging out of "twitter" must succeed, and the answer must name the service.
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "ralsavia://gap/logout?callback=3&args=" + Uri.encode("[\"twitter\"]")));
        ShadowLooper.idleMainLooper();

        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:try{Ralsavia.onGapSuccess(\"3\",")
                && answer.contains("twitter") && answer.contains("success"));
    }

    @Test
    public void aBrowserPageRegistersWithoutAFileCacheAndGetsAFailureAnswer() {
        WebView webView = openTheBrowser();

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "ralsavia://gap/register?callback=9&args=%5B%5D"));
        ShadowLooper.idleMainLooper();

        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:try{Ralsavia.onGapFailure(\"9\","));
    }

    /**
     * Starts the preference service and then opens a VIEW link with ppbt=browser in
     * PPBrowserActivity. The looper is idled so the page is set up before the WebView is found in
     * the window's decor view.
     */
    private static WebView openTheBrowser() {
        // The system creates the preference service that SPApplication starts.
        Robolectric.setupService(PPPreferenceService.class);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/page.html?ppbt=browser"));
        Activity browser = Robolectric.buildActivity(PPBrowserActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        return findWebView(browser.getWindow().getDecorView());
    }

    @Test
    public void aPageAskingForCachedBoundsBeforeAnyMeasureGetsThemMeasured() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        WebPageClient client = new WebPageClient(activity, null, webView, "http://127.0.0.1/page.html", false);

        // The bounds are asked for before the WebView was ever measured, yet the answer must still
        // be a success that carries a width.
        assertTrue(client.shouldOverrideUrlLoading(webView, "ralsavia://gap/cachedBounds?callback=4&args=%5B%5D"));
        ShadowLooper.idleMainLooper();

        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:try{Ralsavia.onGapSuccess(\"4\",") && answer.contains("width"));
    }
}
