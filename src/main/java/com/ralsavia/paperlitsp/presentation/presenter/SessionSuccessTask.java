/*
 * Runnable posted for an invalid session. On the UI runner it shows the error's getToken string as
 * a message on the presenter's login view.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.auth.key.KeyProvider;

class SessionSuccessTask implements Runnable {

    final SessionListener listener;
    final KeyProvider error;

    SessionSuccessTask(SessionListener listener, KeyProvider error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.presenter.loginView.showMessage(error.getToken());
    }
}
