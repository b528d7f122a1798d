/*
 * Serves a JavaScript request about an issue named by its first two arguments, issue name and
 * directory. It calls the session manager's deleteIssueWithCallback for that issue, with true as
 * the last flag. GapDownloadIssueCallback answers the listener with an empty message when the
 * session manager reports a result.
 */
package com.ralsavia.reader.gap.content;

import android.content.Context;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Download an issue by providing the Archive issue name and directory
 * 
 */
public class GapDownloadIssueAction implements JsonActionHandler {

    @Override
    public void handle(Context context, JSONArray args, JsonResultListener callback) {
        try {
            loadIssue(args.getString(0), args.getString(1), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadIssue(String issueName, String issueDirectory, JsonResultListener callback) {
        ReaderApplication.getInstance()
            .getSessionManager()
            .deleteIssueWithCallback(issueName, issueDirectory, new GapDownloadIssueCallback(this, callback), true);
    }

}
