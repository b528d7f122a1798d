/*
 * Answers a logout with a JSON object built from the platform name plus a fixed success marker,
 * handed to the listener's onObject.
 */
package com.ralsavia.reader;

import com.ralsavia.reader.social.LogoutListener;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONException;
import org.json.JSONObject;

final class PlatformSuccessCallback implements LogoutListener {

    final String platform;
    final JsonResultListener jsonReturn;

    PlatformSuccessCallback(final String platform, final JsonResultListener jsonReturn) {
        this.platform = platform;
        this.jsonReturn = jsonReturn;
    }

    @Override
    public void onLogout() {
        JSONObject json = new JSONObject();
        try {
            // String.valueOf turns a null platform into the text "null" rather than leaving the
            // key out.
            json.put("platform", String.valueOf(platform));
            json.put("result", "success");
        } catch (JSONException e) {
            ;
        }
        // This is the only path, so every logout is reported to onObject as a success.
        jsonReturn.onObject(json);
    }
}
