/*
 * Checks that SplashStateController asks for the banner, then the intro, then the tour help, each
 * after the previous screen closes. The controller and the screens talk through local broadcasts
 * whose actions share PREFIX. The test registers one receiver for the three load actions and sends
 * the close broadcasts itself. It idles the main looper after each step so the controller reacts
 * before the next broadcast.
 */
package com.ralsavia.reader.splash;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashStateControllerTest {

    private static final String PREFIX = "com.ralsavia.reader.app.PPSplashStateContextWrapper.";

    @Test
    public void theSplashAsksForBannerThenIntroThenTourHelp() {
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        final List<String> asked = new ArrayList<>();
        BroadcastReceiver screens = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Strips PREFIX, so an action of PREFIX plus "loadIntro" is recorded as
                // "loadIntro".
                asked.add(intent.getAction().substring(PREFIX.length()));
            }
        };
        for (String step : new String[] {"loadBanner", "loadIntro", "loadTourHelp"}) {
            manager.registerReceiver(screens, new IntentFilter(PREFIX + step));
        }

        SplashStateController controller = new SplashStateController(context, new SplashStateContext(new IntroState(), 60, 60, 60));
        controller.start();
        ShadowLooper.idleMainLooper();
        // No banner to show: the screens close it, as the sidebar does.
        manager.sendBroadcast(new Intent(PREFIX + "closeBanner"));
        ShadowLooper.idleMainLooper();
        // Closing the intro should lead to the tour help request. No closeTourHelp is sent, so
        // exactly three requests are expected.
        manager.sendBroadcast(new Intent(PREFIX + "closeIntro"));
        ShadowLooper.idleMainLooper();

        // List equality checks both the order and that no step was asked for twice.
        assertEquals(java.util.Arrays.asList("loadBanner", "loadIntro", "loadTourHelp"), asked);
        // Unregistering keeps the controller's receivers from outliving the test.
        controller.unregisterReceivers();
    }
}
