/*
 * Runs on the TaskRunner to update the LoginPresenter's view. A non-null message is shown first,
 * then showProgress is called; both steps are skipped once onStop has cleared the view.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

class NotifyErrorRunnable implements Runnable {
    final String message;
    final LoginPresenter presenter;

    NotifyErrorRunnable(LoginPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.message != null && this.presenter.view != null) {
            this.presenter.view.showMessage(this.message);
        }
        if (this.presenter.view != null) {
            this.presenter.view.showProgress();
        }
    }
}
