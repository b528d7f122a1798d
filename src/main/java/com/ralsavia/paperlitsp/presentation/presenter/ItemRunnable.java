/*
 * Deferred task that, when run, asks the owning SocialLoginPresenter's loginInteractor to check
 * the session, reporting to the stored SessionCallback.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.api.client.SessionCallback;

class ItemRunnable implements Runnable {
    final SessionCallback callback;
    final SocialLoginPresenter owner;

    ItemRunnable(SocialLoginPresenter owner, SessionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.owner.loginInteractor.checkSession(this.callback);
    }
}
