package com.ralsavia.reader.util;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class EventTracker {

    // URL template for the tracking request, with %@ placeholders
    private final String urlTemplate;
    // Application name sent with each event
    private final String appName;
    
    public EventTracker(String ralsaviaUrlTemplate, String applicationName) {
        super();
        this.urlTemplate = ralsaviaUrlTemplate;
        this.appName = applicationName;
    }

    /**
     * Returns at once; the HTTP GET runs on an AsyncTask thread.
     */
    public void trackAsync(String category, String action, String label) {
        TrackEventTask task;
        task = new TrackEventTask(this, category, action, label);
        task.execute();
    }
    
    public void send(String category, String action, String label) {
        // A null template turns tracking off without any log entry.
        if (urlTemplate != null) {
            final String encodedCategory = Uri.encode(category);
            final String encodedAction = Uri.encode(action);
            final String encodedLabel = Uri.encode(label);

            try {
                // "%@" placeholders become "%s" and are filled in order: app name, category,
                // action, label. Each value is given in its Uri.encode form; for
                // example "my news" becomes "my%20news". category, action and label must not be
                // null.
                String sentUrl = PPUtilities.replaceParameters(String.format(urlTemplate.replaceAll("%@", "%s"), this.appName, encodedCategory, encodedAction, encodedLabel));
                
                PPUtilities.httpGet(sentUrl);
            } catch (IOException e) {
                Log.w("Ralsavia", "PPEventTracker.trackRalsaviaEvent - exception during event send: ", e);
            }
        }
    }
}
