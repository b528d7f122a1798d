/*
 * Runnable posted to the UI runner when a session is reported valid; it shows a fixed message on
 * the login view.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

class CustomSessionStartedTask implements Runnable {

    final SessionListener listener;

    CustomSessionStartedTask(SessionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.presenter.loginView.showMessage2("Custom session started");
    }
}
