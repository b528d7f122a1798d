package com.ralsavia.reader.activity;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralsavia.reader.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InterstitialShowsAndClosesTest {

    @Test
    public void theConfiguredInterstitialLoadsShowsAndClosesOnItsButton() throws Exception {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(PPInterstitialAdActivity.maybeShow(reader, true));
        for (int i = 0; i < 50 && shadowOf(reader).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
        }
        Intent shown = shadowOf(reader).getNextStartedActivity();
        PPInterstitialAdActivity interstitial = Robolectric.buildActivity(PPInterstitialAdActivity.class, shown).setup().get();

        View ad = interstitial.findViewById(ViewIds.interstitial_ad_view);
        WebView page = findWebView(ad);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:8088/files/ads/interstitial.html"));

        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.VISIBLE, ad.getVisibility());

        ShadowLooper.idleMainLooper();
        interstitial.findViewById(ViewIds.interstitial_button_close).performClick();
        assertTrue(interstitial.isFinishing());
    }

    @Test
    public void anAdNetworkInterstitialReachesItsScreen() {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();

        new InterstitialLoader("neomobile://ads?adSpace=home", reader).run();
        Intent shown = shadowOf(reader).getNextStartedActivity();
        assertEquals(PPInterstitialAdActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("neomobile://ads?adSpace=home", shown.getDataString());

        // the ad network answers "no ad": the screen finishes and is destroyed without a crash
        ActivityController<PPInterstitialAdActivity> screen = Robolectric.buildActivity(PPInterstitialAdActivity.class, shown).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
