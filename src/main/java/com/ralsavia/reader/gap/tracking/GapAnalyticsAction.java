/*
 * Routes analytics requests from JavaScript by the event id in the first argument. For ids
 * containing a dash or underscore, the analytics manager supplies an event name. Of these, ids
 * starting with "analytics" go to thumbnail trackers that build names from string resources, and
 * the rest are tracked with the looked-up name. Ids with neither character are tracked with the
 * second argument as their name. The listener gets an empty message on success, or the JSON error
 * message when an argument is missing.
 */
package com.ralsavia.reader.gap.tracking;

import android.content.Context;
import android.content.res.Resources;

import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.StringIds;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handle Analytics
 * 
 */
public class GapAnalyticsAction implements JsonActionHandler {

    @Override
    public void handle(Context context, JSONArray args, JsonResultListener callback) {
        handleAction(context, args, callback);
    }

    private void handleAction(Context context, JSONArray args, JsonResultListener callback) {
        try {
            String eventId = args.getString(0);

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            // Example: "page_open" is tracked with whatever name the manager maps it to, while
            // "pageopen" is tracked with args[1] as its name.
            if (eventId.contains("-") || eventId.contains("_")) {
                String eventName = analyticsManager.getEventName(eventId);
                // For these two ids, the "{edition}" placeholder in the looked-up name is filled
                // with the second argument before tracking.
                if (eventId.equals("edicola_arretrati_open")
                        || eventId.equals("edicola_archivio_open")) {
                    eventName = eventName.replace("{edition}",
                            args.getString(1));
                }
                // The prefix check is case-sensitive, while the three ids below are matched
                // ignoring case. An "analytics" id that matches none of them is not tracked, yet
                // the listener still gets the success message. The looked-up name is unused in
                // this branch.
                if (eventId.startsWith("analytics")) {
                    if (eventId.equalsIgnoreCase("analytics-open-thumbnails")) {
                        trackThumbnails(context, args.getString(1), args.getString(2));
                    }
                    if (eventId.equalsIgnoreCase("analytics-open-section-thumbnails")) {
                        trackSectionThumbnails(context, args.getString(1),
                                args.getString(2), args.getString(3));
                    }
                    if (eventId.equalsIgnoreCase("analytics-open-page-thumbnails")) {
                        trackPageThumbnails(context, args.getString(1),
                                args.getString(2), args.getString(3));
                    }
                } else {
                    analyticsManager.trackEvent(eventId, eventName);
                }
            } else {
                analyticsManager.trackEvent(eventId, args.getString(1));
            }

        } catch (JSONException e) {
            callback.onFailure(e.getMessage());
            // Returning here stops the success message below from also being sent after a failure.
            return;
        }

        callback.onMessage("");
    }

    /**
     * trackPageThumbnails method, tracks the event when the page thumbnail is opened
     * 
     * @param publicationId The publication id
     * @param issueId The issue id
     * @param pageNumber the page number
     */
    private void trackPageThumbnails(Context context, String publicationId,
            String issueId, String pageNumber) {

        // Reads the event key and a name from resources, then fills the publicationId, issueId and
        // pageNumber placeholders. Example: a name "{publicationId}/{issueId}/p{pageNumber}" with
        // A, 12 and 5 would become "A/12/p5".
        Resources res = context.getResources();
        String key = res.getString(StringIds.analytics_open_page_thumbnails_id);
        String name = res.getString(StringIds.analytics_open_page_thumbnails);
        name = name.replace("{publicationId}", publicationId);
        name = name.replace("{issueId}", issueId);
        name = name.replace("{pageNumber}", pageNumber);
        AnalyticsManager.getInstance().trackEventByKey(key, name);

    }

    /**
     * trackSectionThumbnails method, tracks the event when the section thumbnails is opened
     * 
     * @param publicationId The publication id
     * @param issueId The issue id
     * @param section The section
     */
    private void trackSectionThumbnails(Context context, String publicationId,
            String issueId, String section) {

        // Works like the page variant but fills a {section} placeholder instead of a page number.
        // A placeholder missing from the resource string is left as it is, since replace then
        // changes nothing.
        Resources res = context.getResources();
        String key = res.getString(StringIds.analytics_open_section_thumbnails_id);
        String name = res.getString(StringIds.analytics_open_section_thumbnails);
        name = name.replace("{publicationId}", publicationId);
        name = name.replace("{issueId}", issueId);
        name = name.replace("{section}", section);
        AnalyticsManager.getInstance().trackEventByKey(key, name);

    }

    /**
     * trackThumbnails method, tracks the event when the thumbnail is opened
     * 
     * @param publicationId The publication id
     * @param issueId The issue id
     */
    private void trackThumbnails(Context context, String publicationId,
            String issueId) {

        // Fills only the publicationId and issueId placeholders, so any other placeholder stays in
        // the tracked name.
        Resources res = context.getResources();
        String key = res.getString(StringIds.analytics_open_thumbnails_id);
        String name = res.getString(StringIds.analytics_open_thumbnails);
        name = name.replace("{publicationId}", publicationId);
        name = name.replace("{issueId}", issueId);
        AnalyticsManager.getInstance().trackEventByKey(key, name);

    }

}
