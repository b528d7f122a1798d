/*
 * Handles a JavaScript request for archived issues by asking the session manager to load issues,
 * passing null as the second argument. ArchivedIssuesCallback then converts the result to JSON and
 * answers the listener. Any arguments sent from JavaScript are ignored.
 */
package com.ralsavia.reader.gap.content;

import android.content.Context;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;

/**
 * Parse the results of the archive and pass them to the JS code
 * 
 */
public class GapArchivedIssuesAction implements JsonActionHandler {

    @Override
    public void handle(Context context, JSONArray args, JsonResultListener callback) {
        loadIssues(callback);
    }

    private void loadIssues(JsonResultListener callback) {
        ReaderApplication.getInstance()
            .getSessionManager()
            .loadIssuesByPublicationId(new ArchivedIssuesCallback(this, callback), null);
    }

}
