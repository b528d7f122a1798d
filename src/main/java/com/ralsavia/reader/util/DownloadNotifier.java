/*
 * Posts status-bar notifications through Android's NotificationManager. showProgress keeps one
 * notification under id 1 and switches its custom layout between a progress bar and a completed
 * message; cancel removes that same id. showNotification posts expanded-text messages under a
 * counter that skips 1, so they never replace the progress notification. Tapping a notification
 * from either path starts PPResumeAppFromNotificationService through a PendingIntent.
 */
package com.ralsavia.reader.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.AppResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.service.PPResumeAppFromNotificationService;

public class DownloadNotifier {

    private final AppContext app;
    private final NotificationManager notificationManager;
    private int notificationId = 0;
    private final int iconResId = AppResources.status_icon;

    public DownloadNotifier(AppContext applicationContext) {
        // Gets the notification service from the application context. The two-argument constructor
        // takes the manager directly instead.
        this(applicationContext, (NotificationManager)applicationContext.getApplicationContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE));
    }

    public DownloadNotifier(AppContext context, NotificationManager notifService) {
        app = context;
        notificationManager = notifService;
    }


    public void showProgress(float percentage, String message) {
        String contentTitle = app.getApplicationContext().getString(StringIds.issue_notification_name);

        Intent targetIntent = new Intent(app.getApplicationContext(), PPResumeAppFromNotificationService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means each progress update reuses one
        // PendingIntent and replaces its extras.
        PendingIntent contentIntent = PendingIntent.getService(app.getApplicationContext(), 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(app.getApplicationContext())
                .setSmallIcon(iconResId)
                .setContentTitle(contentTitle)
                .setContentText(message)
                .setWhen(0L)
                .setContentIntent(contentIntent);

        RemoteViews contentView = null;
        Notification n = builder.build();

        // Caps the value at 100 and drops the fraction. 57.9 shows as 57, while 100 or 130 both
        // pick the completed layout.
        int progress = (percentage < 100 ? (int) percentage : 100);
        if (progress == 100) {
            contentView = new RemoteViews(app.getApplicationContext().getPackageName(), LayoutIds.custom_notification_end);
            contentView.setTextViewText(ViewIds.custom_notification_download_ended, app.getApplicationContext().getString(StringIds.custom_notification_download_completed));
            // The completed notification goes away when it is tapped.
            n.flags = Notification.FLAG_AUTO_CANCEL;

        } else {
            contentView = new RemoteViews(app.getApplicationContext().getPackageName(), LayoutIds.custom_notification);
            contentView.setProgressBar(ViewIds.custom_notification_progress_bar, 100, progress, false);
            // While the download is in progress, the user's clear-all action cannot remove the
            // notification.
            n.flags = Notification.FLAG_NO_CLEAR;
        }
        contentView.setImageViewResource(ViewIds.custom_notification_image, ReaderApplication.getFallbackIconId());
        contentView.setTextViewText(ViewIds.custom_notification_title, message);
        // This custom RemoteViews supplies the visible content in place of the builder's standard
        // layout. Posting again under id 1 updates the existing notification in place.
        n.contentView = contentView;
        notificationManager.notify(1, n);

    }

    public void cancel() {
        notificationManager.cancel(1);
    }

    public void showNotification(Context context, String title, String text) {
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context)
                .setSmallIcon(iconResId)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle()
                        .bigText(text))
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true);

        Intent i = new Intent(context, PPResumeAppFromNotificationService.class);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_ONE_SHOT);

        builder.setContentIntent(pi);

        // Uses the manager of the context passed in, not the notificationManager field.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationId == 1) {
            // Id 1 belongs to the progress notification.
            notificationId++;
        }
        // Starting from a new instance, the first call posts id 0 and the counter becomes 1. The
        // second call skips to 2, and later calls use 3, 4 and so on.
        mNotificationManager.notify(notificationId, builder.build());
        //Our notifications are unique
        notificationId++;
    }
}
