/*
 * Robolectric tests of the download progress notification, which the code reads back under id 1
 * through the shadow NotificationManager. The first test drives AppSettings.showProgress directly:
 * at 40 the notification must not be clearable, and at 100 it must cancel itself on tap. The
 * second test opens the PDF reader for one issue and waits until the session manager holds it. It
 * then checks that the ended notification auto-cancels and shows the issue's display text. The
 * PlatformRule class rule is set up once for all tests here, not once per test.
 */
package com.ralsavia.reader.util;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.service.PPPreferenceService;
import com.ralsavia.start.PlatformRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadProgressNotificationTest {

    @ClassRule
    public static final PlatformRule platform = new PlatformRule();

    @Test
    public void aRunningDownloadStaysAndAFinishedOneClearsOnTap() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // A value below 100 counts as a running download. assertEquals compares the whole flags
        // mask, so FLAG_NO_CLEAR must be the only bit set.
        app.getSettings().showProgress(40f, "Issue 7");
        Notification running = shadowOf(manager).getNotification(1);
        assertEquals(Notification.FLAG_NO_CLEAR, running.flags);

        // The same title and the same notification id 1 make the finished state replace the
        // running one rather than add a second notification.
        app.getSettings().showProgress(100f, "Issue 7");
        Notification finished = shadowOf(manager).getNotification(1);
        assertEquals(Notification.FLAG_AUTO_CANCEL, finished.flags);
    }

    @Test
    // the PDF reader shows the downloaded page thumbnails, which only the native graphics decode
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNotificationOfAnIssueDownloadEndsUnderTheIssuesNameWhenTheDownloadEnds() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        // The system creates the preference service that SPApplication starts.
        Robolectric.setupService(PPPreferenceService.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PPPdfReaderActivity.class);
        intent.putExtra("READER_INTENT_PUBLICATION_ID", "sample-mag");
        intent.putExtra("READER_INTENT_ISSUE_ID", "2026-01");
        Robolectric.buildActivity(PPPdfReaderActivity.class, intent).setup();
        // waitFor polls until the issue is registered. The main looper is then idled so that any
        // notification update posted to it has run before the read.
        waitFor(() -> app.getSessionManager().hasIssue("sample-mag", "2026-01"));
        ShadowLooper.idleMainLooper();

        Notification ended = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(Notification.FLAG_AUTO_CANCEL, ended.flags);
        // The issue id "2026-01" must come out as the month name and year, not as the raw id.
        assertEquals("January 2026", ended.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
