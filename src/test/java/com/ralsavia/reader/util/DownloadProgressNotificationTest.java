package com.ralsavia.reader.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ralsavia.reader.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadProgressNotificationTest {

    @Test
    public void aRunningDownloadStaysAndAFinishedOneClearsOnTap() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        app.getSettings().showProgress(40f, "Issue 7");
        Notification running = shadowOf(manager).getNotification(1);
        assertEquals(Notification.FLAG_NO_CLEAR, running.flags);

        app.getSettings().showProgress(100f, "Issue 7");
        Notification finished = shadowOf(manager).getNotification(1);
        assertEquals(Notification.FLAG_AUTO_CANCEL, finished.flags);
    }
}
