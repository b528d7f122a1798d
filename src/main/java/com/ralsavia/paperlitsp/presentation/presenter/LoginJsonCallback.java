/*
 * Handles the result of authenticateUser. Success binds billing with both flags false, then calls
 * notifyError with null to update the view. Failure calls share(null) on the Google connector when
 * one exists, then reports "Error".
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.api.client.AuthCallback;

class LoginJsonCallback implements AuthCallback {
    final LoginWithJsonRunnable task;

    LoginJsonCallback(LoginWithJsonRunnable task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        this.task.presenter.bindBilling(this.task.presenter.context, false, false);
        this.task.presenter.notifyError(null);
    }

    @Override
    public void onFailure() {
        if (this.task.presenter.googleAuth != null) {
            this.task.presenter.googleAuth.share(null);
        }
        this.task.presenter.notifyError("Error");
    }
}
