/*
 * Checks that SPSignInActivity finishes on the local configurationError broadcast only while
 * resumed. Sent while the screen is paused, it leaves the screen open; sent again after resume, it
 * finishes the screen.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationErrorClosesScreenTest {

    @Test
    public void aConfigurationErrorClosesTheScreenOnlyWhileItIsResumed() {
        ActivityController<SPSignInActivity> controller = Robolectric.buildActivity(SPSignInActivity.class).setup();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(controller.get());

        controller.pause();
        // LocalBroadcastManager delivers through the main looper, so each broadcast is idled
        // before its effect is checked.
        broadcasts.sendBroadcast(new Intent("SPApplication.configurationError"));
        ShadowLooper.idleMainLooper();
        assertFalse(controller.get().isFinishing());

        controller.resume();
        broadcasts.sendBroadcast(new Intent("SPApplication.configurationError"));
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().isFinishing());
    }
}
