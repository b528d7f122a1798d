/*
 * Executor task that sends the prepared login JSON to authenticateUser with a LoginJsonCallback.
 * Any exception thrown during the call is printed and reported as "Error" through notifyError.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import org.json.JSONObject;

class LoginWithJsonRunnable implements Runnable {
    final JSONObject credentials;
    final LoginPresenter presenter;

    LoginWithJsonRunnable(LoginPresenter presenter, JSONObject json) {
        this.presenter = presenter;
        this.credentials = json;
    }

    @Override
    public void run() {
        try {
            this.presenter.client.authenticateUser(this.presenter.context, this.credentials, new LoginJsonCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            this.presenter.notifyError("Error");
        }
    }
}
