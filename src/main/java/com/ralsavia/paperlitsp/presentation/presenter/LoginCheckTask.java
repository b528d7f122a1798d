/*
 * Runnable queued by SocialLoginPresenter.loginSocial that ends the current session through the
 * login interactor.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

class LoginCheckTask implements Runnable {

    final SocialLoginPresenter presenter;

    LoginCheckTask(SocialLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.loginInteractor.endSession();
    }
}
