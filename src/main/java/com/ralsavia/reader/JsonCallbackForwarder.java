/*
 * Adapts an InviteCallback onto a JsonResultListener: success goes to onObject and error to
 * onFailureObject, with the JSON object passed on unchanged.
 */
package com.ralsavia.reader;

import com.ralsavia.reader.social.InviteCallback;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONObject;

final class JsonCallbackForwarder implements InviteCallback {

    /**
     * All calls are forwarded to this listener with no null check, so it must be non-null.
     */
    final JsonResultListener jsonResultListener;

    JsonCallbackForwarder(final JsonResultListener jsonResultListener) {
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
