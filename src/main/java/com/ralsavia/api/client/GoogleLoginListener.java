/*
 * Bridges a social login to the client's authenticate call. onLoadStarted resets the account.
 * onSuccess wraps the returned token in a credentials payload and passes it to
 * client.authenticateUser, with a LoginResultAdapter to receive the outcome. onLoadFinished logs
 * the connector out.
 */
package com.ralsavia.api.client;

import android.app.Activity;

import com.ralsavia.api.RalsaviaLoadListener;
import com.ralsavia.social.connect.SocialConnector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a Google login response into an oauth2/google authentication request. Every failure path
 * ends in resetting the client's account.
 */
class GoogleLoginListener implements RalsaviaLoadListener {

    final RalsaviaApiClient client;
    final Activity activity;

    GoogleLoginListener(RalsaviaApiClient client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void onLoadFinished(SocialConnector socialConnector) {
        socialConnector.logout();
    }

    @Override
    public void onLoadStarted() {
        client.account.reset();
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject credentials = new JSONObject();
        try {
            // optString returns an empty string when authToken is absent, so a response without a
            // token still sends a request, with an empty accessToken.
            credentials.put("accessToken", response.optString("authToken"));
            // The expiration date is always sent as an empty string.
            credentials.put("expirationDate", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject payload = new JSONObject();
        try {
            payload.put("credentials", credentials);
            payload.put("loginType", "oauth2/google");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Two reset paths exist. An exception thrown by authenticateUser resets the account here,
        // and a failure reported later reaches LoginResultAdapter.onFailure, which resets it too.
        try {
            client.authenticateUser(activity, payload, new LoginResultAdapter(this));
        } catch (Exception e) {
            e.printStackTrace();
            client.account.reset();
        }
    }

    @Override
    public void onError(JSONObject errorBody) {
        client.account.reset();
    }
}
