/*
 * Checks that the app's launcher entry is the splash screen and that the splash shows its sponsor
 * area. It also checks that once the configuration-loaded broadcast arrives, the splash starts
 * home and finishes itself.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.android.manchestercity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashOpensHomeTest {

    @Test
    public void theLauncherShowsTheSplashAndOpensHomeOnceTheConfigurationIsLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SPSplashScreenActivity.class.getName(), launcher.getComponent().getClassName());

        // The splash is started with the launcher's own intent, as a launch from the device's home
        // screen would start it.
        SPSplashScreenActivity splash = Robolectric.buildActivity(SPSplashScreenActivity.class, launcher).setup().get();
        assertNotNull(splash.findViewById(R.id.sp_splash_screen_sponsor_container));

        // What AppConfigLoader sends once the configuration is in.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("SPApplication.configurationLoaded"));
        // The broadcast is delivered through the main looper, so the looper is drained before the
        // splash's reaction is checked.
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PPNativeHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
