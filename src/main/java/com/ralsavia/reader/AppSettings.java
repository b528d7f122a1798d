/*
 * Builds a JSON record of device, app, screen and launch details, and later returns a copy with
 * live values added. create fills a new instance, which the constructor registers as the singleton
 * that getInstance returns, so create must run before any getInstance caller such as the
 * advertising cache. getFullState parses the stored text again and adds a timestamp, screen size
 * and user fields. putValue and removeValue let other code change single keys afterwards.
 */
package com.ralsavia.reader;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralsavia.reader.config.AppUser;
import com.ralsavia.reader.util.JsonState;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.util.debug.Logger;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSettings extends JsonState {
    /**
     * Last instance built; the constructor sets it, so it stays null until create has run once.
     */
    private static AppSettings instance;
    private final Application application;

    private AppSettings(Application application) {
        super();
        this.application = application;
        instance = this;
    }

    /**
     * A JSONException stops the filling at the failing key and is printed, and the partly filled
     * instance is still returned. metrics supplies the density and display supplies the pixel
     * size.
     */
    public static synchronized AppSettings create(Application application, DisplayMetrics metrics, Display display) {
        AppSettings settings = new AppSettings(application);

        try {
            // uuid
            final String deviceUdId = PPUtilities.getDeviceId2(application);

            // The same device id goes under both keys.
            settings.put("uniqueIdentifier", deviceUdId);
            settings.put("deviceId", deviceUdId); // uuid string

            // drm
            settings.put("drm", "v2");

            // full name
            settings.put("name", "");

            // operating system
            settings.put("systemName", "Android");

            // OS version
            settings.put("systemVersion", Build.VERSION.RELEASE);

            // device model
            settings.put("model", Build.MODEL);

            // manufacturer and device name
            settings.put("deviceType", (Build.MANUFACTURER + " " + Build.DEVICE).toLowerCase());

            // manufacturer
            settings.put("manufacturer", Build.MANUFACTURER);

            // build fingerprint
            settings.put("fingerprint", Build.FINGERPRINT);

            // app info
            final PackageInfo packageInfo = PPUtilities.getAppPackageInfo(application);
            Assertions.assertNotNull(packageInfo);
            if (packageInfo != null) {
                // android bundle id
                settings.put("bundleId", packageInfo.packageName);

                // android bundle version
                settings.put("bundleVersion", packageInfo.versionName);

                // android bundle version code
                settings.put("bundleCode", Integer.toString(packageInfo.versionCode));
            }

            // hash of the uuid
            settings.put("hash", PPUtilities.signatureToken(deviceUdId));

            // language code for the device
            settings.put("language", Locale.getDefault().getLanguage());

            // time zone
            settings.put("timeZone", TimeZone.getDefault().getDisplayName() + " (" + TimeZone.getDefault().getID() + ")");

            // folio version
            settings.put("folioVersion", String.valueOf("29.0.0"));

            // launch time and count, read when the first content is shown
            SharedPreferences prefs = application.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE);
            // The counter lives in shared preferences and each create adds one, so a stored 4
            // becomes 5; apply writes it asynchronously.
            int launchCount = prefs.getInt("launchCount", 0) + 1;
            prefs.edit().putInt("launchCount", launchCount).apply();
            settings.put("launchTime", System.currentTimeMillis());
            settings.put("launchCount", launchCount);

            // screen density dpi
            settings.put("screenDpi", String.valueOf(metrics.densityDpi));

            // screen scale
            float screenInches = (float) Math.min(display.getWidth(), display.getHeight()) / metrics.densityDpi;
            // Shorter side in pixels over dpi, times 100, formatted without decimals: 1080 px at
            // 480 dpi gives 2.25, stored as "225".
            settings.put("screenScale", new DecimalFormat("###").format(screenInches * 100.0F));

            // user email
            settings.put("email", "");

            // device class type
            String deviceClass = PPUtilities.getDisplayType(application) == DisplayMode.DISPLAY_PHONE ? "phone" : "tablet";
            // Any display type other than DISPLAY_PHONE is reported as tablet; the same value is
            // also stored as target.
            settings.put("deviceClass", deviceClass);

            // target device
            settings.put("target", deviceClass);

            // webview default user agent
            // check api-version, because method getDefaultUserAgent does not exist before jellybean
            String userAgentString;
            // Older releases read the agent from a throwaway WebView.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                userAgentString = WebSettings.getDefaultUserAgent(application);
            } else {
                WebView wv = new WebView(application);
                userAgentString = wv.getSettings().getUserAgentString();
            }

            // The app name and version name are joined with no separator, so name "Reader" with
            // version "2.1" ends the agent with "Reader2.1".
            settings.put("webViewUserAgent", userAgentString + "(compatible; ReaderApp)/" + application.getString(StringIds.app_name) + packageInfo.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return settings;
    }

    /**
     * When the inherited toString yields null, the text is rebuilt from toMap through a new
     * JSONObject; if that also fails, null is returned.
     */
    @Override
    public String toString() {
        String s = super.toString();
        if (s == null) {
            try {
                Map map = toMap();
                Log.w("ReaderApp", "PPApplicationState.toString - super.toString returns null, trying to recover.\n"
                        + "current state:\n"
                        + map.toString());
                JSONObject jsonObject = new JSONObject(map);
                s = jsonObject.toString();
            } catch (JSONException e) {
                Log.w("ReaderApp", "PPApplicationState.toString - super.toString returns null, recover fails.");
            }
        }

        return s;
    }

    /**
     * Returns whole state including timestamp
     */
    public JSONObject getFullState() {
        final String smap = toString();

        // junit's Assert throws an AssertionFailedError when the text is null; the message carries
        // the key count and key names.
        Assert.assertNotNull("The state is corrupted. Number of state elements: " + this.length() + "\n keys: " + this.names(), smap);

        JSONObject o = null;

        // If a put fails, the warning is logged and o is returned holding only the keys added so
        // far; if parsing fails, o stays null.
        try {
            o = new JSONObject(smap);
            o.put("timestamp", Long.toString(System.currentTimeMillis()));

            // screen size
            Display display = ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            o.put("screenWidth", Integer.toString(display.getWidth()));
            o.put("screenHeight", Integer.toString(display.getHeight()));

            // User fields are added only when the application is an AppContext; without a user
            // profile, userId falls back to the device id that create stored.
            if (application instanceof AppContext) {
                // connection type
                o.put("connectionType", ((AppContext) application).getAppVersion());

                // user info
                AppUser user = ((AppContext) application).getUserProfile();
                if (user != null) {
                    o.put("userId", user.getUserId());
                    o.put("userEmail", user.getUserEmail());
                } else {
                    o.put("userId", getString("uniqueIdentifier"));
                }
            }
        } catch (JSONException e) {
            Logger.warning("unable to return the full state " + e.getMessage());
        }

        return o;
    }

    /**
     * Returns null until create has run.
     */
    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * A JSONException is printed and swallowed, so the caller gets no sign that the key was not
     * stored.
     */
    public void putValue(final String key, final Object value) {
        try {
            put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Object removeValue(final String key) {
        return remove(key);
    }

    public void setBundleId(final String value) {
        putValue("bundleId", value);
    }
}
