/*
 * Adapts a LoginCallback onto a JsonResultListener: success goes to onObject and error to
 * onFailureObject, with the JSON object passed on unchanged.
 */
package com.ralsavia.reader;

import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONObject;

final class PlatformJsonForwarder implements LoginCallback {

    /**
     * All calls are forwarded here with no null check, so the listener must be non-null.
     */
    final JsonResultListener jsonResultListener;

    PlatformJsonForwarder(final JsonResultListener jsonResultListener) {
        this.jsonResultListener = jsonResultListener;
    }

    @Override
    public void onSuccess(JSONObject result) {
        jsonResultListener.onObject(result);
    }

    @Override
    public void onError(JSONObject result) {
        jsonResultListener.onFailureObject(result);
    }
}
