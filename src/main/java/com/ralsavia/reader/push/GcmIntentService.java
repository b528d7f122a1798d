/*
 * Handles one push message per intent on the IntentService worker thread, after
 * PPPushHelperReceiver started it with startWakefulService. It asks GoogleCloudMessaging for the
 * message type, reports send errors to analytics, and passes regular messages to handleMessage.
 * handleMessage reads the "payload" extra as JSON, or the plain "message" extra when there is no
 * payload, and shows a notification through the application's DownloadNotifier. Every intent ends
 * with completeWakefulIntent, which releases the wake lock the receiver took.
 */
package com.ralsavia.reader.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.util.DownloadNotifier;
import com.ralsavia.reader.util.PPUtilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This IntentService is called by PPPushHelperReceiver to handle push messages.
 */
public class GcmIntentService extends IntentService {
    
    /**
     * Type string that getMessageType returns for a regular downstream message; only messages of
     * this type reach handleMessage.
     */
    private static final String PUSH_KEY = "gcm";

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final Bundle extras = intent.getExtras();

        final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        final String messageType = gcm.getMessageType(intent);

        // A message with no extras is neither tracked nor shown, but it still falls through to
        // completeWakefulIntent below.
        if (!extras.isEmpty()) {
            if ("send_error".equals(messageType)) {
                final String message = "Send error: " + extras.toString();
                AnalyticsManager.getInstance().trackEvent(
                        "push-service-error", message);
            } else if (PUSH_KEY.equals(messageType)) {
                handleMessage(this, intent);
            }
        }

        // Must stay outside the checks above so the receiver's wake lock is released for every
        // intent, including empty or unknown message types.
        PPPushHelperReceiver.completeWakefulIntent(intent);
    }

    private void handleMessage(Context context, Intent intent) {

        final AppContext app = ReaderApplication.getInstance();
        final String payload = intent.getStringExtra("payload");
        // Pushes rejected by shouldSkipPush produce no notification and no analytics event.
        if (!PPUtilities.shouldSkipPush(payload)) {
            if (!TextUtils.isEmpty(payload)) {
                try {
                    final JSONObject jsonPayload = new JSONObject(payload);
                    Log.d("Reader", "PushService.OnReceive - jsonArray payload = " + jsonPayload);
                    final DownloadNotifier settings = app.getSettings();

                    // Title and message win when present, even if the publication keys are also
                    // there; e.g. {"title":"A","message":"B"} shows the notification with title A
                    // and text B. Any other JSON object is logged and ignored.
                    if (jsonPayload.has("title") && jsonPayload.has("message")) {
                        final String title = jsonPayload.getString("title");
                        final String message = jsonPayload.getString("message");
                        Log.d("Reader", "PushService.OnReceive - title: " + title
                                + ", message: " + message);

                        settings.showNotification(context, title, message);

                    } else if (jsonPayload.has("publicationId") && jsonPayload.has("issueId")
                            && jsonPayload.has("publicationName") && jsonPayload.has("issueName")) {

                        final String publicationId = jsonPayload.getString("publicationId");
                        final String publicationName = jsonPayload.getString("publicationName");
                        final String issueId = jsonPayload.getString("issueId");
                        final String issueName = jsonPayload.getString("issueName");
                        Log.d("Reader", "PushService.OnReceive - publicationId: " + publicationId
                                + ", issueId: " + issueId + ", issueName: " + issueName
                                + ", publicationName: " + publicationName);

                        // The publication and issue IDs are only logged; the notification uses the
                        // publication name as the title and the issue name as the text.
                        settings.showNotification(context, publicationName, issueName);
                    }

                } catch (JSONException e) {
                    // Malformed JSON or a non-string value read by getString lands here, so no
                    // notification is shown for that push.
                    AnalyticsManager.getInstance().trackEvent(
                            "push-service-json-error", e.getMessage());
                    Log.e("Reader", "PushService.onReceive - exception : " + e.getMessage(), e);
                }
            } else {
                // Without a payload, the plain "message" extra is shown, titled with the
                // application's language string; an empty message shows nothing.
                final String message = intent.getStringExtra("message");
                final String recipe = ReaderApplication.getInstance().getLanguage();
                if (!TextUtils.isEmpty(message)) {
                    final DownloadNotifier downloadNotifier = app.getSettings();
                    downloadNotifier.showNotification(context, recipe, message);
                }

            }
        }
    }
}
