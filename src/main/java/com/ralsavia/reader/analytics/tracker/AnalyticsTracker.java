/*
 * Queues analytics events in memory, saves them to a JSON file and posts them in batches of up to
 * 100 to an endpoint built from the publication key, while also sending each event as a Google
 * Analytics hit. The constructor loads saved events and posts FlushScheduler, which together with
 * FlushTask runs flushIfDue in the background and repeats five seconds after each pass.
 * trackEventAndSend forces an immediate pass through SendEventsTask. The caller's thread and these
 * background passes share pendingEvents, a copy-on-write list, and the dirty flag.
 */
package com.ralsavia.reader.analytics.tracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.analytics.AnalyticsSettings;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.ReaderEventRouter;
import com.ralsavia.reader.util.debug.Logger;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker
{
    /**
     * Parameter key names used in event maps; the two index maps below look these names up to
     * choose Google Analytics custom dimensions and metrics.
     */
    public static String PUBLICATION_ID;
    public static String PUBLICATION_NAME;
    public static String ISSUE_ID;
    public static String ISSUE_NAME;
    public static String ISSUE_TYPE;
    public static String PRODUCT_ID;
    public static String PRODUCT_TYPE;
    public static String DEVICE_ID;
    public static String PLATFORM;
    public static String MESSAGE;
    public static String TYPE;
    public static String TITLE;
    public static String URL;
    public static String USER_ID;
    public static String NETWORK_TYPE;
    public static String BUNDLE_ID;
    public static String IS_SUBSCRIBED;
    public static String PAGE_ID;
    public static String DURATION_MS;
    public static String SIZE_BYTES;
    /**
     * Maps a parameter key to its custom dimension index; filled by IntParamIndexMap.
     */
    private static final HashMap<String, Integer> intParamIndexes;
    /**
     * Maps a parameter key to its custom metric index; a value for one of these keys must parse as
     * a float, or the whole hit is dropped.
     */
    private static final HashMap<String, Integer> floatParamIndexes;
    final AppContext application;
    final Handler mainHandler;
    /**
     * The FlushScheduler instance; FlushTask reposts this same runnable after each pass to keep
     * the loop going.
     */
    Runnable flushTask;
    /**
     * Set by AnalyticsTrackerInjector; supplies the category for every Google Analytics hit.
     */
    AnalyticsSettings repository;
    /**
     * Holds the oldest event first, is capped at maxPendingEvents, and is replaced as a whole by
     * loadEvents.
     */
    private List<AnalyticsParams> pendingEvents;
    /**
     * True when the queue has changed since the last save; each flush pass writes the file first
     * when it is set.
     */
    private boolean dirty;
    private final FileHelper fileStorage;
    private final String eventsFileName;
    private final String logTag;
    private final int maxPendingEvents;
    private final int flushBatchSize;
    /**
     * The age in seconds that the oldest event must exceed before an unforced flush sends it.
     */
    private int flushIntervalSeconds;
    private final String publicationKey;
    private Tracker gaTracker;
    
    static {
        AnalyticsTracker.PUBLICATION_ID = "publicationId";
        AnalyticsTracker.PUBLICATION_NAME = "publicationName";
        AnalyticsTracker.ISSUE_NAME = "issueName";
        AnalyticsTracker.ISSUE_ID = "issueId";
        AnalyticsTracker.ISSUE_TYPE= "issueType";
        AnalyticsTracker.NETWORK_TYPE= "networkType";
        AnalyticsTracker.URL = "url";
        AnalyticsTracker.PLATFORM= "platform";
        AnalyticsTracker.USER_ID = "userId";
        AnalyticsTracker.TITLE= "title";
        AnalyticsTracker.PRODUCT_ID= "productId";
        AnalyticsTracker.MESSAGE= "message";
        AnalyticsTracker.TYPE= "type";
        AnalyticsTracker.BUNDLE_ID= "bundleId";
        AnalyticsTracker.DEVICE_ID= "deviceId";
        AnalyticsTracker.IS_SUBSCRIBED = "isSubscribed";
        AnalyticsTracker.PAGE_ID = "pageId";
        AnalyticsTracker.PRODUCT_TYPE = "productType";
        AnalyticsTracker.DURATION_MS = "durationMs";
        AnalyticsTracker.SIZE_BYTES = "sizeBytes";
        // The index maps read the key strings assigned above inside their constructors, so they
        // must be built after those assignments or they would map null keys.
        intParamIndexes = new IntParamIndexMap();
        floatParamIndexes = new FloatParamIndexMap();
    }
    
    public AnalyticsTracker(final AppContext application, final String publicationKey) {
        this.pendingEvents = new CopyOnWriteArrayList<AnalyticsParams>();
        this.dirty = false;
        this.eventsFileName = "events.json";
        this.logTag = "PPAnalytics";
        this.maxPendingEvents = 1000;
        this.flushBatchSize = 100;
        this.flushIntervalSeconds = 180;
        this.application = application;
        this.fileStorage = new FileHelper((Context)this.application);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.publicationKey = publicationKey;
        // The interval starts at 180 s and drops to 30 s when a network is available at
        // construction; hasNetwork is not consulted again for this value.
        if (this.application.hasNetwork()) {
            this.flushIntervalSeconds = 30;
        }
        final AppContext instance = ReaderApplication.getInstance();
        // The Google Analytics tracker is built from the ReaderApplication singleton and a string
        // resource, not from the application argument.
        this.gaTracker = GoogleAnalytics.getInstance((Context)instance).newTracker(((Context)instance).getString(StringIds.google_analytics_ralsavia));
        this.schedulePeriodicFlush();
        ReaderEventRouter.inject(this);
    }
    
    /**
     * loadEvents runs synchronously on the constructor's thread; the flush loop starts only when
     * the main looper processes the posted runnable, so the first pass sees the loaded events.
     */
    private void schedulePeriodicFlush() {
        this.loadEvents();
        this.mainHandler.post(this.flushTask = new FlushScheduler(this));
    }
    
    private String toJsonAll() {
        return this.toJson(Integer.MAX_VALUE);
    }
    
    /**
     * Serializes the first n queued events as a JSON array of objects with name, parameters (the
     * output of buildQuery) and time. For example, with 250 events queued, n = 100 gives
     * subList(0, 100); an n of Integer.MAX_VALUE, or one at least the size, takes the whole list.
     * A JSONException stops the loop, and the entries built so far are returned.
     */
    private String toJson(final int n) {
        List<AnalyticsParams> subList;
        if (n == Integer.MAX_VALUE || n >= this.pendingEvents.size()) {
            subList = this.pendingEvents;
        }
        else {
            subList = this.pendingEvents.subList(0, n);
        }
        final JSONArray jsonArray = new JSONArray();
        try {
            final Iterator<AnalyticsParams> iterator = subList.iterator();
            while (iterator.hasNext()) {
                final AnalyticsParams analyticsParams = iterator.next();
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", analyticsParams.getEventName());
                jsonObject.put("parameters", analyticsParams.buildQuery());
                jsonObject.put("time", analyticsParams.formatTimestamp());
                jsonArray.put(jsonObject);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonArray.toString();
    }
    
    /**
     * Reads events.json from the PPAnalytics directory and places the saved events ahead of any
     * already queued, so the oldest stays first. A missing or empty file leaves the queue
     * unchanged. The queue is swapped only after every entry parses, so a malformed file also
     * leaves it unchanged; the exception is logged and recorded through setAppId.
     */
    private void loadEvents() {
        try {
            final File fileInDir = this.fileStorage.getFileInDir("PPAnalytics", "events.json");
            if (fileInDir != null && fileInDir.exists()) {
                final String fileToString = this.fileStorage.readFile(fileInDir);
                final CopyOnWriteArrayList<AnalyticsParams> list = new CopyOnWriteArrayList<AnalyticsParams>();
                if (!TextUtils.isEmpty(fileToString)) {
                    final JSONArray jsonArray = new JSONArray(fileToString);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        list.add(new AnalyticsParams(jsonObject.getString("name"), jsonObject.getString("parameters"), jsonObject.getString("time")));
                    }
                    list.addAll(this.pendingEvents);
                    this.pendingEvents = list;
                }
            }
        }
        catch (Exception ex) {
            Logger.debug("Analytics.ReadEventsAsync - exception: " + ex);
            this.application.setAppId(String.format("[EXCEPTION][%s]", ex.getMessage()));
        }
    }
    
    /**
     * Overwrites the file with the whole queue and clears dirty.
     */
    private void saveEvents() {
        this.fileStorage.writeStringToDirFile(this.toJsonAll(), "PPAnalytics", "events.json");
        this.dirty = false;
    }
    
    public void trackEvent(final String eventName, final Map<String, String> map) {
        this.trackEventWithCategory(eventName, null, map);
    }
    
    /**
     * Sends the Google Analytics hit first, then queues the event stamped with the current time.
     */
    public void trackEventWithCategory(final String eventName, final String category, final Map<String, String> map) {
        this.sendToAnalytics(eventName, map);
        final AnalyticsParams event = new AnalyticsParams(eventName, map, Calendar.getInstance());
        Logger.debug("PPAnalyticsTracker.trackEvent - [" + eventName + "] - [" + event.buildQuery() + "]");
        this.pendingEvents.add(event);
        // Keeps at most 1000 events: adding the 1001st removes index 0, the oldest.
        if (this.pendingEvents.size() > this.maxPendingEvents) {
            this.pendingEvents.remove(0);
        }
        // Because of this flag, the next flush pass saves the file before trying to send.
        this.dirty = true;
    }
    
    /**
     * Queues the event, then starts SendEventsTask, which calls flushEvents(true), so the age
     * check is skipped.
     */
    public void trackEventAndSend(final String eventName, final Map<String, String> map) {
        this.trackEventWithCategory(eventName, null, map);
        new SendEventsTask(this).execute(new Void[0]);
    }
    
    /**
     * Called by FlushTask on each pass. force equals current network availability, so with a
     * network any pending batch is sent without waiting for the age threshold, and without one the
     * age check applies.
     */
    final void flushIfDue() {
        this.flushEvents(this.application.hasNetwork());
    }
    
    /**
     * When force is true, the age check is skipped and a batch is sent right away.
     */
    public void flushEvents(final boolean force) {
        String response = "";
        try {
            // Saving first keeps queued events on disk even if the send below fails.
            if (this.dirty) {
                this.saveEvents();
            }
            // The endpoint is built from the publication key; when there is none, the whole queue
            // is discarded unsent.
            if (this.publicationKey == null || this.publicationKey.length() == 0) {
                this.pendingEvents.clear();
            }
            // Sending also requires application.isDownloading() to return true.
            if (this.pendingEvents.size() > 0 && this.application.isDownloading()) {
                final Calendar timestamp = this.pendingEvents.get(0).getTimestamp();
                // send when forced or when the oldest pending event is older than the flush interval
                if (force || Calendar.getInstance().getTimeInMillis() - timestamp.getTimeInMillis() > this.flushIntervalSeconds * 1000) {
                    // For example, with an interval of 30 s and the oldest event stamped 45 s ago,
                    // 45000 > 30000, so a batch is sent.
                    final String endpointUrl = PPUtilities.replaceParameters(this.publicationKey);
                    final int min = Math.min(this.pendingEvents.size(), this.flushBatchSize);
                    // The batch is the oldest min(size, 100) events; for example, 250 queued gives
                    // 100. The copy fixes which objects were sent, so removal after success
                    // targets exactly them even if the queue changes in the meantime.
                    final CopyOnWriteArrayList<AnalyticsParams> pendingEvents = new CopyOnWriteArrayList<AnalyticsParams>(this.pendingEvents.subList(0, min));
                    response = PPUtilities.httpPost(endpointUrl, this.toJson(min));
                    final String result = new JSONObject(response).getString("result");
                    // Only a case-insensitive "ok" result removes the batch; any other result
                    // leaves it queued for a later pass and records the result through setAppId.
                    if (result.equalsIgnoreCase("ok")) {
                        for (int i = 0; i < pendingEvents.size(); ++i) {
                            // Removal matches the sent objects rather than indexes, because the
                            // front of the queue may shift while the request is in flight.
                            this.pendingEvents.remove(pendingEvents.get(i));
                        }
                        Logger.debug(String.format("Analytics.FlushEventsAsync - sent %d events to %s", min, endpointUrl));
                        // Setting dirty before saving makes the file drop the sent events.
                        this.dirty = true;
                        this.saveEvents();
                    }
                    else {
                        Logger.debug(String.format("Analytics.FlushEventsAsync - call to %s returned negative result: %s", endpointUrl, result));
                        this.application.setAppId(String.format("[ERRROR][%s]", result));
                    }
                }
            }
        }
        catch (Exception ex) {
            // Covers a failed post, a non-JSON response, or one with no result field; the batch
            // stays queued and the raw response is logged.
            Log.w("Reader", String.format("Analytics.FlushEventsAsync - exception [%s]", response), ex);
            this.application.setAppId(String.format("[EXCEPTION][%s]", ex.getMessage()));
        }
    }
    
    /**
     * Records a session event whose durationMs value becomes Google Analytics custom metric 1, and
     * sends it right away.
     */
    public void trackSessionDuration(final long durationMs) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("durationMs", String.valueOf(durationMs));
        this.trackEventAndSend("session", hashMap);
    }
    
    /**
     * Builds one event hit with the tracking id from repository as its category and the event name
     * as its action. For example, {issueId=42, durationMs=1500} sets custom dimension 2 to 42 and
     * custom metric 1 to 1500.0; keys found in neither map are left out of the hit.
     */
    private void sendToAnalytics(final String eventName, final Map<String, String> map) {
        try {
            final HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(this.repository.getTrackingId()).setAction(eventName);
            for (final String key : map.keySet()) {
                final String value = map.get(key);
                if (AnalyticsTracker.intParamIndexes.containsKey(key)) {
                    builder.setCustomDimension((int)AnalyticsTracker.intParamIndexes.get(key), value);
                }
                if (AnalyticsTracker.floatParamIndexes.containsKey(key)) {
                    builder.setCustomMetric((int)AnalyticsTracker.floatParamIndexes.get(key), Float.valueOf(value));
                }
            }
            // Any exception, such as from a null map, a repository not yet injected, or a
            // non-numeric metric value, drops this hit silently, and the local queue is
            // unaffected.
            this.gaTracker.send(builder.build());
        }
        catch (Exception ex) {}
    }
}
