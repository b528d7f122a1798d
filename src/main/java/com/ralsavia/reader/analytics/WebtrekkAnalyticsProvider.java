/*
 * Forwards reader events to the Webtrekk library as tracked actions, setting its static context,
 * server URL, track id, logging and send delay once in the constructor. trackEvent fills the
 * build, OS and device placeholders in the value template through expandPlaceholders to form the
 * action name. It sends the action only if the event filter allows the event name, adding
 * connection and orientation parameters. Activity start and stop are forwarded to Webtrekk and
 * counted for logging. schedulePageView builds its action from string resources and configuration.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.analytics.AllowAllEventFilter;
import com.ralsavia.reader.analytics.EventFilter;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.PPUtilities;
import com.webtrekk.android.tracking.Webtrekk;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Analytics provider using the external Webtrekk service.
 */
public class WebtrekkAnalyticsProvider extends AnalyticsProviderBase {

    private String trackingPrefix;
    private String trackId;
    private String serverUrl;
    /**
     * Starts as AllowAllEventFilter until setEventFilter replaces it.
     */
    private EventFilter eventFilter;
    /**
     * Activity starts minus stops, used only in debug log messages.
     */
    private int activeSessions;

    private final Resources resources;
    private final PPConfiguration analyticsConfig;
    private final String bundleId;
    private final String bundleVersion;

    public WebtrekkAnalyticsProvider(String serverUrl, String trackId, String prefix, String bundleId, String version, Resources resources, PPConfiguration config) {
        trackingPrefix = "";
        this.trackId = "";
        this.serverUrl = "";
        eventFilter = new AllowAllEventFilter();

        this.trackId = trackId;
        this.serverUrl = serverUrl;
        trackingPrefix = prefix;
        this.resources = resources;
        this.bundleId = bundleId;
        bundleVersion = version;
        analyticsConfig = config;

        Webtrekk.setContext((Context) ReaderApplication.getInstance());
        Webtrekk.setServerUrl(this.serverUrl);
        Webtrekk.setTrackId(this.trackId);
        // Webtrekk logging is switched on only if the app reports a network when this provider is
        // built.
        Webtrekk.setLoggingEnabled(ReaderApplication.getInstance().hasNetwork());
        Webtrekk.setSendDelay(180);
    }

    public void setEventFilter(EventFilter eventFilter) {
        this.eventFilter = eventFilter;
    }

    @Override
    public void onActivityStart(Activity activity) {
        Webtrekk.activityStart(activity);
        activeSessions++;
        Log.d("WebTrekkProvider", String.format("[START] active sessions: %d", activeSessions));
    }

    @Override
    public void onActivityStop(Activity activity) {
        Webtrekk.activityStop(activity);
        activeSessions--;
        Log.d("WebTrekkProvider", String.format("[CLOSE] active sessions: %d", activeSessions));
    }

    /**
     * The event name only decides filtering and appears in the log. The action sent is the
     * expanded value in lower case, so "Open_{bundleId}" with bundle id "a.b" becomes "open_a_b".
     */
    @Override
    public void trackEvent(String event, String value) {
        String key = expandPlaceholders(value);
        // ck11 is derived from isDownloading. ck12 is "landscape" only for ORIENTATION_LANDSCAPE;
        // every other orientation value counts as portrait.
        String _value = ReaderApplication.getInstance().isDownloading()? "connected" : "not connected";
        int orientation = resources.getConfiguration().orientation;
        String _orient = orientation == Configuration.ORIENTATION_LANDSCAPE? "landscape" : "portrait";

        if(eventFilter.isAllowed(event)) {
            HashMap<String, String> dynamicTrackingParameters = new HashMap<>();
            dynamicTrackingParameters.put("ck11", _value);
            dynamicTrackingParameters.put("ck12", _orient);
            Log.d("WebTrekkProvider", String.format("[TRACK] event: %s; active sessions: %d", event, activeSessions));
            Webtrekk.trackAction(trackingPrefix, key.toLowerCase(), dynamicTrackingParameters);
        }
    }

    /**
     * Dots become underscores in every substituted value, and spaces do too in the model; version
     * "2.1.0" is inserted as "2_1_0". System version and model are read from the app settings'
     * full state.
     */
    private String expandPlaceholders(String value) {
        String bundle = bundleId.replace(".", "_");
        String _version = bundleVersion.replace(".", "_");

        String result = value.replace("{bundleId}", bundle);
        result = result.replace("{bundleVersion}", _version);

        JSONObject info = AppSettings.getInstance().getFullState();

        String version = PPUtilities.getJsonString(info, "systemVersion").replace(".", "_");
        result = PPUtilities.replaceToken(result, "{systemVersion}", version, false);

        String model = PPUtilities.getJsonString(info, "model").replace(".", "_").replace(" ", "_");
        result = PPUtilities.replaceToken(result, "{model}", model, false);

        return result;
    }

    /**
     * The event name is looked up in the analytics configuration under a key held in a string
     * resource. The action template from another resource is expanded, then the page, publication
     * and issue placeholders are filled, with dots and spaces in the ids turned into underscores.
     */
    @Override
    public void schedulePageView(Issue issue, int pageNumber, String link) {
        String prop = resources.getString(StringIds.analytics_open_reader_id);
        String tag = resources.getString(StringIds.analytics_open_reader);
        trackEvent(analyticsConfig.getValue(prop),
                expandPlaceholders(tag)
                        .replace("{pageNumber}", String.valueOf(pageNumber))
                        .replace("{publicationId}", issue.getPublicationId().replace(".", "_").replace(" ", "_"))
                        .replace("{issueId}", issue.getIssueId().replace(".", "_").replace(" ", "_")));
    }

    /**
     * Feed item view, share and HTML5 overlay events produce no Webtrekk action in this provider.
     */
    @Override
    public void trackCampaign(String title, String element) {}

    @Override
    public void trackContext(String title, String element) {}

    @Override
    public void trackTitle(String element) {}
}
