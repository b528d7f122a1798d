/*
 * Turns reader lifecycle and interaction callbacks into named events with string parameter maps
 * and hands them to an AnalyticsTracker, always setting a bracketed tag through app.setAppId
 * first. Download timing is kept in activeDownloads as "publication/issue/startMillis" strings:
 * onIssueOpen writes them, and trackPageDetail or clearPageDetail consume them. Page reads and ad
 * views are held in in-memory lists by schedulePageView and onAdStart, and cancelPendingPage and
 * trackMessage report them with their durations. Session length is measured from the first
 * onActivityStart. onActivityStop flushes pending page and ad records and schedules a
 * SessionEndTask two seconds later, which a quick onActivityStart cancels.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.tracker.AdViewRecord;
import com.ralsavia.reader.analytics.tracker.AnalyticsTracker;
import com.ralsavia.reader.analytics.tracker.DelayedEvent;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.StringSetPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics provider that sends its events through the {@link AnalyticsTracker}.
 */
public class RalsaviaAnalyticsProvider extends AnalyticsProviderBase {

    /** The application context. */
    final AppContext app;

    /** Records the analytics events. */
    final AnalyticsTracker tracker;

    /** Keeps track of the issues that are being downloaded. */
    private final StringSetPreferences activeDownloads;

    /** Timestamp of an active session. */
    long sessionStart = -1;


    /**
     * Holds the pending SessionEndTask. A cancelled Timer cannot take new tasks, so onActivityStop
     * replaces it with a fresh Timer each time.
     */
    private Timer timer = new Timer();

    /**
     * Pages opened by schedulePageView that are waiting for cancelPendingPage to report how long
     * they were read. Lookups use a probe DelayedEvent and rely on DelayedEvent.equals to find the
     * stored record.
     */
    private final List<DelayedEvent> openIssues = new ArrayList<>();
    /**
     * Ads started by onAdStart, kept until trackMessage or trackAction removes them. Lookups build
     * a probe record with timestamp 0 and rely on AdViewRecord.equals to find the stored entry.
     */
    private final List<AdViewRecord> advertisements = new ArrayList<>();

    /**
     * Create a RalsaviaAnalyticsProvider
     */
    public RalsaviaAnalyticsProvider(String bundleId) {
        // The application instance serves both as the AppContext for event tags and, cast to
        // Context, for the download preferences and the tracker.
        app = ReaderApplication.getInstance();
        activeDownloads = new StringSetPreferences("PPActiveDownloads", (Context) app);
        tracker = new AnalyticsTracker(app, bundleId);

        // When the "analytics-ralsavia-debug-ui" value parses as true (parseBoolean ignores case),
        // the app configuration is reloaded. Any other value, including the "false" default, skips
        // the reload.
        if(Boolean.parseBoolean(PPConfiguration.getInstance().getValueWithDefault("analytics-ralsavia-debug-ui", "false")))
            app.reloadConfig();
    }

    /**
     * Cancelling the timer drops a SessionEndTask still waiting from the previous stop, so a
     * restart within two seconds keeps the current session and its start time. A new session
     * begins here only once the task has reset sessionStart to -1.
     */
    @Override
    public void onActivityStart(Activity activity) {
        timer.cancel();
        if(sessionStart == -1) {
            sessionStart = Calendar.getInstance().getTimeInMillis();
        }
    }

    @Override
    public void onActivityStop(Activity activity) {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        // Duration runs from the session start to this stop. A session started at 10000 ms and
        // stopped at 70000 ms gives the task 60000.
        long duration = timestamp - sessionStart;

        TimerTask task = new SessionEndTask(this, duration);
        // Open page reads and ad views are reported and cleared immediately; only the session end
        // waits for the timer.
        flushPending();
        timer = new Timer();
        // The session end fires after 2000 ms unless onActivityStart cancels the timer first.
        timer.schedule(task, 2000);
    }

    /**
     * Expects parameters to be a JSON object string whose keys and values become the tracker's
     * parameter map. A string that does not parse is kept whole under "value", so "abc" is sent as
     * {value=abc}. If even that put fails, the event still goes out with an empty map.
     */
    @Override
    public void trackEvent(String eventName, String parameters) {
        JSONObject subObject = new JSONObject();
        try {
            subObject = new JSONObject(parameters);
        }
        catch (JSONException e) {
            Log.w("ReaderAnalytics", "PPRalsaviaAnalyticsProvider.trackEvent - error processing event: " +
                    eventName + "; with value: " + parameters + ". Trying to recover");

            try {
                subObject.put("value", parameters);
            }
            catch (JSONException e1) {
                Log.e("ReaderAnalytics", "PPRalsaviaAnalyticsProvider.trackEvent - error processing event: " +
                        eventName + "; with value: " + parameters + ". Failed to recover", e1);
            }
        }

        try {
            // Each value is read with getString. If getString throws for any key, the whole event
            // is dropped and only the error is logged.
            Iterator<String> keyIter = subObject.keys();
            Map<String, String> parameterMap = new HashMap<>();


            while(keyIter.hasNext()){
                String key = keyIter.next();
                String value = subObject.getString(key);
                parameterMap.put(key, value);
            }

            app.setAppId(String.format("[%s]", eventName));
            tracker.trackEvent(eventName, parameterMap);
        }
        catch (JSONException e){
            Log.e("ReaderAnalytics", "PPRalsaviaAnalyticsProvider.trackEvent - error processing event: " +
                    eventName + "; with value: " + parameters + ". Failed to track", e);
        }
    }


    /**
     * Starts download timing for an issue by storing "publication/issue/now", unless an entry for
     * the same publication and issue is already present. A repeated call therefore keeps the first
     * start time.
     */
    @Override
    public void onIssueOpen(Issue issue) {
        String publicationId = issue.getPublicationId();
        String issueId = issue.getIssueId();

        boolean isActive = false;
        for (String activeDownload : activeDownloads.getSet()) {
            String[] elements = activeDownload.split("/");
            // The OR keeps isActive true once any entry has matched, while the remaining entries
            // are still scanned.
            isActive = publicationId.equals(elements[0]) && issueId.equals(elements[1]) || isActive;
        }

        if(!isActive) {
            // For publication "mag", issue "7" at 5000 ms, the tag is "mag/7/5000".
            String tag = String.format("%s/%s/%d", publicationId, issueId, Calendar.getInstance().getTimeInMillis());
            activeDownloads.addString(tag);
        }
    }

    /**
     * Reports issueDownloadCompleted for every stored entry of this issue whose start time lies in
     * the past, with the elapsed milliseconds as duration and downloadSize as the byte count. An
     * entry started at 5000 ms and completed at 9000 ms gives duration "4000".
     */
    @Override
    public void trackPageDetail(Issue issue, int downloadSize, String connectionType) {
        for (String activeDownload : activeDownloads.getSet()) {
            String[] elements = activeDownload.split("/");
            String _bundleId = issue.getPublicationId();
            String issueId = issue.getIssueId();
            String thumbnailUrl = issue.getThumbnailUrl();
            String publicationName = issue.getTitle();
            String typeId = issue.getSubtitleOrDefault();
            long now = Calendar.getInstance().getTimeInMillis();
            // The third field is parsed even for entries of other issues, so every stored entry
            // must carry a numeric start time.
            long delta = now - Long.parseLong(elements[2]);
            String duration = String.valueOf(delta);
            String issueType = issue.isFolio()? "folio" : "pdf";

            // A delta of zero or less leaves the entry stored and sends nothing.
            if(_bundleId.equals(elements[0]) && issueId.equals(elements[1]) && delta > 0) {

                Map<String, String> params = new HashMap<>();
                params.put(AnalyticsTracker.PUBLICATION_ID, _bundleId);
                params.put(AnalyticsTracker.ISSUE_ID, issueId);
                params.put(AnalyticsTracker.DURATION_MS, duration);
                params.put(AnalyticsTracker.PUBLICATION_NAME, publicationName);
                params.put(AnalyticsTracker.ISSUE_NAME, thumbnailUrl);
                params.put(AnalyticsTracker.ISSUE_TYPE, issueType);
                params.put(AnalyticsTracker.SIZE_BYTES, String.valueOf(downloadSize));
                params.put(AnalyticsTracker.NETWORK_TYPE, connectionType);
                params.put(AnalyticsTracker.TYPE, typeId);
                // The event is sent only if this call actually removed the entry, so the same
                // entry cannot be reported twice.
                boolean removed = activeDownloads.removeString(activeDownload);

                if(removed) {
                    app.setAppId("[issueDownloadCompleted]");
                    tracker.trackEvent("issueDownloadCompleted", params);
                }
            }
        }
    }

    /**
     * Reports issueDownloadCanceled for each stored entry of this issue and removes it. Unlike
     * completion, there is no time check, no duration is sent, and the elapsed argument goes out
     * under SIZE_BYTES.
     */
    @Override
    public void clearPageDetail(Issue issue, int elapsed, String connectionType) {
        for (String activeDownload : activeDownloads.getSet()) {
            String[] parts = activeDownload.split("/");
            String bundle = issue.getPublicationId();
            String issueId = issue.getIssueId();
            String type = issue.isFolio()? "folio" : "pdf";
            String title = issue.getTitle();
            String link = issue.getThumbnailUrl();

            if(bundle.equals(parts[0]) && issueId.equals(parts[1])) {
                Map<String, String> params = new HashMap<>();
                params.put(AnalyticsTracker.PUBLICATION_ID, bundle);
                params.put(AnalyticsTracker.ISSUE_ID, issueId);
                params.put(AnalyticsTracker.PUBLICATION_NAME, title);
                params.put(AnalyticsTracker.ISSUE_NAME, link);
                params.put(AnalyticsTracker.ISSUE_TYPE, type);
                params.put(AnalyticsTracker.SIZE_BYTES, String.valueOf(elapsed));
                params.put(AnalyticsTracker.NETWORK_TYPE, connectionType);

                app.setAppId("[issueDownloadCanceled]");
                tracker.trackEvent("issueDownloadCanceled", params);
                activeDownloads.removeString(activeDownload);
            }
        }
    }

    /**
     * Sends issueDownloadFailed at once with the failing url and network type. activeDownloads is
     * left untouched, so the issue's timing entry stays until a completion or cancellation removes
     * it.
     */
    @Override
    public void trackIssueEvent(Issue issue, String url, String connectionType) {
        String type = issue.isFolio()? "folio" : "pdf";
        String publicationName = issue.getTitle();
        String title = issue.getThumbnailUrl();

        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsTracker.PUBLICATION_ID, issue.getPublicationId());
        params.put(AnalyticsTracker.ISSUE_ID, issue.getIssueId());
        params.put(AnalyticsTracker.ISSUE_TYPE, type);
        params.put(AnalyticsTracker.URL, url);
        params.put(AnalyticsTracker.PUBLICATION_NAME, publicationName);
        params.put(AnalyticsTracker.ISSUE_NAME, title);
        params.put(AnalyticsTracker.NETWORK_TYPE, connectionType);

        app.setAppId("[issueDownloadFailed]");
        tracker.trackEvent("issueDownloadFailed", params);
    }


    @Override
    public void trackDetailedEvent(String purchaseId, String productId, String productType, String receipt) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsTracker.PRODUCT_ID, purchaseId);
        params.put(AnalyticsTracker.PRODUCT_TYPE, productId);

        // productType reaches only the tag, for example "[completedPurchase][subscription]".
        app.setAppId(String.format("[completedPurchase][%s]", productType));
        tracker.trackEvent("completedPurchase", params);
    }

    /**
     * Social invites go through trackEventAndSend rather than trackEvent, as socialLogin and
     * pushtoken do below.
     */
    @Override
    public void trackSection(String platform, String requestId, String friendIds) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsTracker.PLATFORM, platform);
        params.put("requestId", requestId);
        params.put("friends", friendIds);

        app.setAppId("[socialInviteFriends]");
        tracker.trackEventAndSend("socialInviteFriends", params);
    }

    @Override
    public void trackCategory(String platform, String userToken, String platformUserInfo) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsTracker.PLATFORM, platform);
        params.put(AnalyticsTracker.USER_ID, userToken);
        params.put("platformUserInfo", platformUserInfo);

        app.setAppId("[socialLogin]");
        tracker.trackEventAndSend("socialLogin", params);
    }

    @Override
    public void trackMediaEvent(String bundleId, String issueId, int pageCount, String title, String link, String url) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsTracker.PUBLICATION_ID, bundleId);
        params.put(AnalyticsTracker.ISSUE_ID, issueId);
        // The pageCount argument is sent under PAGE_ID.
        params.put(AnalyticsTracker.PAGE_ID, String.valueOf(pageCount));
        params.put(AnalyticsTracker.PUBLICATION_NAME, link);
        params.put(AnalyticsTracker.ISSUE_NAME, title);
        params.put(AnalyticsTracker.URL, url);

        app.setAppId("[articleForward]");
        tracker.trackEvent("articleForward", params);
    }

    /**
     * Builds a JSON string and routes it through trackEvent, which parses it back into a map. A
     * failed put is only printed, and whatever was added before it is still sent.
     */
    @Override
    public void trackCampaign(String title, String element) {
        JSONObject json = new JSONObject();
        try{
            json.put(AnalyticsTracker.URL, element);
            json.put(AnalyticsTracker.TITLE, title);
        }catch (JSONException e){
            e.printStackTrace();
        }
        trackEvent("feedItemView", json.toString());
    }

    /**
     * Same route as trackCampaign, under the event name feedItemShare.
     */
    @Override
    public void trackContext(String title, String element) {
        JSONObject json = new JSONObject();
        try{
            json.put(AnalyticsTracker.URL, element);
            json.put(AnalyticsTracker.TITLE, title);
        }catch (JSONException e){
            e.printStackTrace();
        }
        trackEvent("feedItemShare", json.toString());
    }

    /**
     * Only the URL is put into the JSON, which is sent as html5Overlay.
     */
    @Override
    public void trackTitle(String element) {
        JSONObject json = new JSONObject();
        try{
            json.put(AnalyticsTracker.URL, element);
        }catch (JSONException e){
            e.printStackTrace();
        }
        trackEvent("html5Overlay", json.toString());
    }

    /**
     * Records the page with the current time. Nothing is sent until cancelPendingPage or
     * flushPending reports it.
     */
    @Override
    public void schedulePageView(Issue issue, int pageNumber, String tag) {
        DelayedEvent event = new DelayedEvent(issue, pageNumber, tag, Calendar.getInstance().getTimeInMillis());
        openIssues.add(event);
    }

    /**
     * Removes the pending record equal to a probe built from issue and elapsed, then sends
     * issueRead with the time since it was scheduled. A page scheduled at 5000 ms and closed at
     * 12000 ms gives DURATION_MS "7000". Nothing is sent when that period or elapsed is zero or
     * less, though the record is removed either way. Without a match, nothing happens.
     */
    @Override
    public void cancelPendingPage(Issue issue, int elapsed) {
        DelayedEvent event = new DelayedEvent(issue, elapsed, null, 0);
        int index = openIssues.indexOf(event);
        if (index != -1) {
            event = openIssues.remove(index);
            Map<String, String> extras = new HashMap<>();

            Issue delayedIssue = event.getIssue();

            extras.put(AnalyticsTracker.PUBLICATION_ID, delayedIssue.getPublicationId());
            extras.put(AnalyticsTracker.ISSUE_ID, delayedIssue.getIssueId());
            extras.put(AnalyticsTracker.PUBLICATION_NAME, delayedIssue.getTitle());
            extras.put(AnalyticsTracker.ISSUE_NAME, delayedIssue.getThumbnailUrl());
            extras.put(AnalyticsTracker.PAGE_ID, String.valueOf(event.getPage()));
            String type = delayedIssue.isFolio() ? "folio" : "pdf";
            extras.put(AnalyticsTracker.ISSUE_TYPE, type);

            // The section stored at scheduling time is sent as TITLE only when it is not null.
            String tag = event.getSection();
            if(tag != null)
                extras.put(AnalyticsTracker.TITLE, tag);

            long now = Calendar.getInstance().getTimeInMillis();
            long period = now - event.getTimestamp();
            extras.put(AnalyticsTracker.DURATION_MS, String.valueOf(period));

            if(period > 0 && elapsed > 0) {
                app.setAppId(String.format("[issueRead][%s]", extras.get(AnalyticsTracker.PAGE_ID)));
                tracker.trackEvent("issueRead", extras);
            }
        }
    }

    @Override
    public void trackScreen(String tokenId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", tokenId);

        app.setAppId("[pushToken]");
        tracker.trackEventAndSend("pushtoken", params);
    }


    /**
     * The action name appears only in the tag, e.g. "[feature][share]". A null source or type
     * becomes an empty string, so neither is ever put into the map as null.
     */
    @Override
    public void trackIssueAction(Issue issue, String action, String bundleSource, String bundleType) {
        String type = issue.isFolio()? "folio" : "pdf";

        Map<String, String> props = new HashMap<>();
        props.put(AnalyticsTracker.PUBLICATION_ID, issue.getPublicationId());
        props.put(AnalyticsTracker.ISSUE_ID, issue.getIssueId());
        props.put(AnalyticsTracker.PUBLICATION_NAME, issue.getTitle());
        props.put(AnalyticsTracker.ISSUE_NAME, issue.getThumbnailUrl());
        props.put(AnalyticsTracker.ISSUE_TYPE, type);
        props.put(AnalyticsTracker.URL, bundleSource==null?"":bundleSource);
        props.put(AnalyticsTracker.TITLE, bundleType==null?"":bundleType);

        app.setAppId(String.format("[feature][%s]", action));
        tracker.trackEvent("feature", props);
    }

    @Override
    public void trackLink(String transactionId, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsTracker.PRODUCT_ID, transactionId);
        params.put(AnalyticsTracker.MESSAGE, reason);

        app.setAppId("[recordTransactionFail]");
        tracker.trackEvent("recordTransactionFail", params);
    }

    /**
     * The action string becomes the event name itself, and bundleId is both a parameter and part
     * of the tag.
     */
    @Override
    public void trackTag(String action, String bundleId) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsTracker.URL, bundleId);

        app.setAppId(String.format("[%s][%s]", action, bundleId));
        tracker.trackEvent(action, params);
    }

    /**
     * Starts timing an ad view. trackMessage later closes the record and reports its duration.
     */
    @Override
    public void onAdStart(String bundleId, String issueId) {
        AdViewRecord advertisement = new AdViewRecord(issueId, bundleId, Calendar.getInstance().getTimeInMillis());
        advertisements.add(advertisement);
    }

    /**
     * Reports advError and drops any pending view record for the ad, so no impression is sent for
     * it later.
     */
    @Override
    public void trackAction(String bundleId, String issueId) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsTracker.URL, issueId);
        params.put(AnalyticsTracker.ISSUE_ID, bundleId);

        AdViewRecord advertisement = new AdViewRecord(issueId, bundleId, 0);
        advertisements.remove(advertisement);

        app.setAppId(String.format("[advError][%s]", bundleId));
        tracker.trackEvent("advError", params);
    }

    /**
     * Closes a pending ad view. When a match is found, the record is removed and advImpression is
     * sent with the milliseconds since onAdStart, but only if that period is positive. The
     * reported URL comes from the stored record, not the arguments.
     */
    @Override
    public void trackMessage(String bundleId, String issueId) {
        AdViewRecord advertisement = new AdViewRecord(issueId, bundleId, 0);

        int idx = advertisements.indexOf(advertisement);
        if (idx != -1) {
            advertisement = advertisements.remove(idx);
            Map<String, String> params = new HashMap<>();
            params.put(AnalyticsTracker.URL, advertisement.getUrl());
            params.put(AnalyticsTracker.ISSUE_ID, bundleId);
            long period = Calendar.getInstance().getTimeInMillis() - advertisement.getTimestamp();
            params.put(AnalyticsTracker.DURATION_MS, String.valueOf(period));

            if(period > 0) {
                app.setAppId(String.format("[advImpression][%s]", bundleId));
                tracker.trackEvent("advImpression", params);
            }
        }
    }

    /**
     * Click events are sent at once and leave any pending view record in place.
     */
    @Override
    public void trackProduct(String bundleId, String issueId) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsTracker.URL, issueId);
        params.put(AnalyticsTracker.ISSUE_ID, bundleId);

        app.setAppId(String.format("[advClick][%s]", bundleId));
        tracker.trackEvent("advClick", params);
    }

    @Override
    public void trackNamedEvent(String bundleId, String issueId, String platform) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsTracker.BUNDLE_ID, bundleId);
        params.put(AnalyticsTracker.URL, issueId);
        params.put(AnalyticsTracker.PLATFORM, platform);

        app.setAppId("[socialShare]");
        tracker.trackEvent("socialShare", params);
    }


    /**
     * Completes all pending scheduled actions.
     */
    private void flushPending() {
        // Copies are iterated because cancelPendingPage and trackMessage remove entries from the
        // live lists. Removing from an ArrayList inside its own for-each loop would throw
        // ConcurrentModificationException.
        ArrayList<DelayedEvent> _openIssues = new ArrayList<>(openIssues);
        ArrayList<AdViewRecord> _advertisements = new ArrayList<>(advertisements);

        for (DelayedEvent delayedEvent : _openIssues) {
            cancelPendingPage(delayedEvent.getIssue(), delayedEvent.getPage());
        }
        // Clearing afterwards also drops records that found no match, so none carry over to the
        // next session.
        openIssues.clear();

        for (AdViewRecord advertisement : _advertisements) {
            // Each stored ad is closed through trackMessage, which reports its impression if its
            // view time is positive.
            trackMessage(advertisement.getAdId(), advertisement.getUrl());
        }
        advertisements.clear();
    }
}
