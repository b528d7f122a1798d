package com.ralsavia.paperlitsp.presentation.presenter;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.util.debug.Logger;

class GplusLoginCallback implements LoginCallback {
    final SocialLoginPresenter presenter;

    GplusLoginCallback(SocialLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // the result carries the auth token, so it is not logged
        Logger.debug("g+ login success");
        // Stays empty when the result has no authToken, and an empty value is reported as an
        // error instead of being passed to setAuthToken.
        String authToken = "";
        try {
            authToken = result.getString("authToken");
        } catch (JSONException e) {
            // noop
        }
        if (authToken.isEmpty()) {
            onError(result);
            return;
        }

        presenter.loginInteractor.setAuthToken(authToken);
        // Requires an attached view; if this runs after detachView, loginView is null and this
        // throws.
        presenter.loginView.showMessage2("g+ login success");

    }

    @Override
    public void onError(JSONObject error) {
        presenter.loginView.showMessage("Error during g+ login");
    }


}
