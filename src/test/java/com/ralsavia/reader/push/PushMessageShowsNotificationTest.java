/*
 * Checks the path from a push message to a notification. The receiver is called directly with a
 * RECEIVE intent and must start GcmIntentService. The test takes that started intent from the
 * application shadow and runs the service on it. The notification the service posts must show the
 * message extra as its text and, when tapped, start PPResumeAppFromNotificationService.
 */
package com.ralsavia.reader.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.reader.service.PPResumeAppFromNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageShowsNotificationTest {

    @Test
    public void aPushMessageIsShownAndItsNotificationResumesTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "A new issue is out");

        // Clearing first makes the next started service the one the receiver started, not one left
        // over from setup.
        shadowOf(app).clearStartedServices();
        new PPPushHelperReceiver().onReceive(app, push);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's intent handling synchronously on the test thread, so the
        // notification exists by the next line.
        GcmIntentService service = Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent().get();

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if nothing was posted, so a missing notification fails here.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("A new issue is out", shown.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent recovers the Intent wrapped inside the notification's PendingIntent.
        assertEquals(PPResumeAppFromNotificationService.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
