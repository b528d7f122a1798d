package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.api.client.AuthCallback;

class LoggedInCallback implements AuthCallback {
    final LoggedInRunnable task;

    LoggedInCallback(LoggedInRunnable task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // Once the account is cleared, billing reloads products and drops the stored purchases
        // (both flags true), unlike a fresh login.
        this.task.presenter.bindBilling(this.task.presenter.context, true, true);
        this.task.presenter.notifyError(null);
    }

    @Override
    public void onFailure() {
        this.task.presenter.notifyError("Error");
    }
}
