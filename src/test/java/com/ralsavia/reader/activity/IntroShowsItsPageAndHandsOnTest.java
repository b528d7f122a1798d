package com.ralsavia.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;

import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.service.PPPreferenceService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IntroShowsItsPageAndHandsOnTest {

    private static final String SPLASH = "com.ralsavia.reader.app.PPSplashStateContextWrapper.";

    @Test
    public void theCreatedPageIsShownAndTheBannerTimeoutHandsOnToTheSplash() {
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(app);
        final List<String> heard = new ArrayList<>();
        BroadcastReceiver splash = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1));
            }
        };
        manager.registerReceiver(splash, new IntentFilter("com.ralsavia.reader.PPApplication.first_content"));
        manager.registerReceiver(splash, new IntentFilter(SPLASH + "bannerLoaded"));
        manager.registerReceiver(splash, new IntentFilter(SPLASH + "closeBanner"));
        // The preference service the application starts when it is created.
        Robolectric.buildService(PPPreferenceService.class).create();

        Intent intent = new Intent(app, IntroActivity.class).setData(Uri.parse("http://127.0.0.1:8088/files/ads/banner.html"));
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class, intent).setup();
        IntroActivity intro = controller.get();
        WebView page = InterstitialShowsAndClosesTest.findWebView(intro.findViewById(ViewIds.intro_layout));

        // The page tells the app it is created, through the JS bridge.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ralsavia://gap/created?callback=1&args=" + Uri.encode("[]"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, intro.findViewById(ViewIds.intro_layout).getVisibility());

        manager.sendBroadcast(new Intent(SPLASH + "bannerCloseTimeout"));
        ShadowLooper.idleMainLooper();
        assertTrue(intro.isFinishing());
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("first_content", "bannerLoaded", "closeBanner"), heard);
    }
}
