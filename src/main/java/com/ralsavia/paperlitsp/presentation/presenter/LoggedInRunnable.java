/*
 * Runs LoginPresenter's authentication check on its executor. The result goes to a
 * LoggedInCallback, and any exception thrown during the call is printed and reported as "Error".
 */
package com.ralsavia.paperlitsp.presentation.presenter;

class LoggedInRunnable implements Runnable {
    final LoginPresenter presenter;

    LoggedInRunnable(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            this.presenter.client.checkAuthentication(this.presenter.context, new LoggedInCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            this.presenter.notifyError("Error");
        }
    }
}
