/*
 * Passes the Google sign-in result on to LoginPresenter. On success it wraps the returned auth
 * token in the same credentials/loginType JSON shape that loginWithCredentials builds, with the
 * Google login type, and hands it to loginWithJson. On error it forwards the error text.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.util.debug.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class GoogleAuthListener implements LoginCallback {
    final LoginPresenter presenter;

    GoogleAuthListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(JSONObject userData) {
        Logger.debug("g+ auth success");
        JSONObject credentials = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            // optString yields "" when authToken is missing, so the login still proceeds with an
            // empty token; the expiration date is always sent as "".
            credentials.put("accessToken", userData.optString("authToken"));
            credentials.put("expirationDate", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("credentials", credentials);
            json.put("loginType", LoginPresenter.googleLoginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.presenter.loginWithJson(json);
    }

    @Override
    public void onError(JSONObject error) {
        // A null error reaches notifyError as null, which shows no message but still updates the
        // view's progress state.
        if (error != null) {
            this.presenter.notifyError(error.toString());
        } else {
            this.presenter.notifyError(null);
        }
    }
}
