package com.ralsavia.reader;

import static com.ralsavia.reader.activity.InterstitialShowsAndClosesTest.findWebView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralsavia.reader.activity.BottomWebActivity;
import com.ralsavia.reader.activity.DataUriActivity;
import com.ralsavia.reader.activity.PPBrowserActivity;
import com.ralsavia.reader.service.PPPreferenceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OpenUrlRoutesByPresentationTest {

    @Test
    public void thePpbtParameterPicksTheScreenThatShowsTheLink() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        ReaderApplication.openUrl(from, "http://127.0.0.1/panels.html?ppbt=panels");
        Intent panels = shadowOf(from).getNextStartedActivity();
        assertEquals(DataUriActivity.class.getName(), panels.getComponent().getClassName());
        assertEquals("http://127.0.0.1/panels.html?ppbt=panels", panels.getDataString());
        // The system creates the preference service that SPApplication starts.
        Robolectric.setupService(PPPreferenceService.class);
        // The link's screen loads its panels and shows them.
        DataUriActivity panelsScreen = Robolectric.buildActivity(DataUriActivity.class, panels).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("http://127.0.0.1/panels.html?ppbt=panels",
                shadowOf(findWebView(panelsScreen.getWindow().getDecorView())).getLastLoadedUrl());

        ReaderApplication.openUrl(from, "http://127.0.0.1/strip.html?ppbt=strip");
        Intent strip = shadowOf(from).getNextStartedActivity();
        assertEquals(BottomWebActivity.class.getName(), strip.getComponent().getClassName());
        // The screen itself opens under the app's own application class.
        Robolectric.buildActivity(BottomWebActivity.class, strip).create();
    }

    @Test
    public void aBrowserScreenClosedBeforeItsMenuIsBuiltClosesCleanly() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderApplication.openUrl(from, "http://127.0.0.1/page.html?ppbt=browser");
        Intent browser = shadowOf(from).getNextStartedActivity();
        assertEquals(PPBrowserActivity.class.getName(), browser.getComponent().getClassName());
        Robolectric.setupService(PPPreferenceService.class);
        Robolectric.buildActivity(PPBrowserActivity.class, browser).create().start().postCreate(null).resume().destroy();
    }
}
