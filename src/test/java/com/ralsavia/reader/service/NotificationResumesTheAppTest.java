/*
 * Checks that starting PPResumeAppFromNotificationService while no activity is open launches
 * SPSplashScreenActivity marked as a launch from a notification.
 */
package com.ralsavia.reader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralsavia.paperlitsp.presentation.view.activity.SPSplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationResumesTheAppTest {

    @Test
    public void tappingANotificationWhileNoScreenIsOpenStartsTheAppFromItsSplash() {
        Application app = RuntimeEnvironment.getApplication();

        // startCommand passes flags 0 and start id 1. No activity is built in this test, so none
        // is open.
        Robolectric.buildService(PPResumeAppFromNotificationService.class,
                new Intent(app, PPResumeAppFromNotificationService.class)).create().startCommand(0, 1);

        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(SPSplashScreenActivity.class.getName(), launched.getComponent().getClassName());
        // The default is false, so a missing extra fails the check.
        assertTrue(launched.getBooleanExtra("PPApplication.launchAppFromNotification", false));
    }
}
