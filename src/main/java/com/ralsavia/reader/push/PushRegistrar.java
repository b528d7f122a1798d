/*
 * Obtains a GCM registration ID once and keeps it in a private shared preferences file under
 * "registrationId". When Google Play services are available and no ID is stored, run registers
 * with the sender ID from resources. It then reports the ID to analytics and to the configured
 * events URL, and stores it so later runs do nothing. It is run on a background thread by
 * PPPushHelperReceiver.registerInBackground, because register blocks. run, updateRegistration and
 * saveRegistrationId all use the same file and key.
 */
package com.ralsavia.reader.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.IOException;

class PushRegistrar implements Runnable {

    public PushRegistrar() {
        super();
    }

    @Override
    public void run() {
        // Must stay the same "Ralsavia" file that saveRegistrationId writes, or every run
        // registers again.
        SharedPreferences prefs = ReaderApplication.getInstance().getSharedPreferences(
                "Ralsavia", Context.MODE_PRIVATE);

        Context context = (Context) ReaderApplication.getInstance();

        if (PPUtilities.isGooglePlayServicesAvailable(context)) {
            // register only if Google Play Services are available
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
            // A null or empty stored ID triggers registration; any stored ID skips everything, so
            // the server is not contacted again on later runs.
            String regid = prefs.getString("registrationId", null);

            if (TextUtils.isEmpty(regid)) {
                String msg = "";

                try {

                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    // Blocks until GCM answers; an IOException skips both reporting and saving, so
                    // the next run tries to register again.
                    regid = gcm.register(context.getString(StringIds.sender_id_push_service));

                    msg = "Device registered, registration ID=" + regid;

                    // Reporting comes before saving; the ID is saved even when sending to the
                    // server fails, because the boolean result is not checked here.
                    updateRegistration(context, regid, null);

                    // Persist the regID - no need to register again.
                    saveRegistrationId(context, regid);

                } catch (IOException ex) {
                    // Failures are tracked under the same event name GcmIntentService uses for
                    // send errors.
                    msg = "Error :" + ex.getMessage();
                    AnalyticsManager.getInstance().trackEvent("push-service-error", msg);
                }

                Log.d("Reader", "PPPushHelperReceiver.register - " + msg);
            }
        }

    }

    /**
     * With a non-null regid, tracks a screen named "android-" plus the ID and sends the ID to the
     * server; a non-null oldRegId deletes the stored ID. run passes null as oldRegId, so only the
     * first part runs from there.
     */
    private static void updateRegistration(Context context, String regid, String oldRegId) {

        if (regid != null) {
            Log.d("Reader", "PushService.OnReceive: registrationId = " + regid);

            AnalyticsManager.getInstance().trackScreen("android-" + regid);

            sendRegistrationIdToServer(context, regid);
        }

        // Remove the stored registration ID when an old one is given
        if (oldRegId != null) {
            // Same file and key that saveRegistrationId writes, so the removal clears exactly the
            // ID that run checks.
            SharedPreferences prefs = context.getSharedPreferences("Ralsavia",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("registrationId");
            editor.apply();
        }

    }

    /**
     * Stores the registration ID in the application's SharedPreferences.
     * 
     * @param context
     *            application's context.
     * @param regId
     *            registration ID
     */
    private static void saveRegistrationId(Context context, String regId) {
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so a
        // later getString in this process sees the new ID.
        final SharedPreferences prefs = context.getSharedPreferences("Ralsavia",
                Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registrationId", regId);

        editor.apply();
    }

    /**
     * Sends the registration ID to the configured events URL.
     * 
     * @param context
     *            the parent context
     * @param regId
     *            registration ID obtained from GCM
     * @return success status
     */
    private static boolean sendRegistrationIdToServer(final Context context, final String regId) {
        // Fills the "events-url" template by replacing four placeholders. For example,
        // "...category=%@&action=%@&label=%@&value=%@" with package p and ID R becomes
        // "...category=p&action=pushtoken&label=android-R&value=-1". A placeholder missing from
        // the template is left as it is.
        boolean isSent = false;

        try {
            Log.d("Reader",
                    "PushService.sendRegistrationIdToServer - sending registration ID " + regId
                            + " to server ");
            final PackageInfo pInfo = PPUtilities.getAppPackageInfo(context);

            final PPConfiguration configuration = PPConfiguration.getInstance();
            final String urlconf = configuration.getValue("events-url");
            final StringBuilder url = new StringBuilder();

            if (!TextUtils.isEmpty(urlconf)) {
                final String customizedUrl = urlconf.replace("category=%@", "category=" + pInfo.packageName);
                final String customizedUrl1 = customizedUrl.replace("action=%@", "action=" + "pushtoken");
                final String customizedUrl2 = customizedUrl1.replace("label=%@", "label=android-" + regId);
                final String customizedUrlFinal = customizedUrl2.replace("value=%@", "value=-1");
                url.append(customizedUrlFinal);
                final String replacedURL = PPUtilities.replaceParameters(url.toString());
                Log.d("Reader", "PushService.sendRegistrationIdToServer - pushService url: " + replacedURL);
                final PageCache pageCache = PageCache.getInstance();
                // Fires the request through the page cache with no callback, so the response is
                // never examined.
                pageCache.getCachedUrlAsync(replacedURL, (ResultCallback) null);
            }

            // Set whenever no exception was thrown, including when "events-url" is empty and no
            // request was made.
            isSent = true;
        } catch (Exception e) {
            // Any exception, including one from reading the package info or the configuration, is
            // only logged; the method then returns false.
            Log.e("Reader",
                    "PushService.sendRegistrationIdToServer - exception while checking in: " + e.getMessage(),
                    e);
        }

        return isSent;
    }

}
