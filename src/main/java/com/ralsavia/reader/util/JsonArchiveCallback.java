/*
 * Turns the outcome of an issue authorization into a JSON result for a JsonResultListener. On
 * success it reports result "success" with alreadyArchived false, then opens the reader at the
 * requested page. On refusal it reports result "error" with error "not authorized" and opens
 * nothing.
 */
package com.ralsavia.reader.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralsavia.reader.ReaderApplication;

/**
 * Reports the authorization result of an issue request to a {@link JsonResultListener}
 */
public class JsonArchiveCallback implements IssueActionListener {

    private final JsonResultListener listener;

    public JsonArchiveCallback(JsonResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAuthorized(Context context, String pubId, String issueId, final int page) {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("result", "success");
            returnObject.put("alreadyArchived", false);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // The listener gets the result before the reader activity is started.
        listener.onObject(returnObject);
        ReaderApplication.startReaderActivity(context, pubId, issueId, Integer.valueOf(page));
    }

    @Override
    public void onNotAuthorized(Context context, String pubId) {
        JSONObject returnObject = new JSONObject();
        try {
            returnObject.put("result", "error");
            returnObject.put("error", "not authorized");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        listener.onObject(returnObject);
    }
}
