/*
 * Runnable queued on the presenter's executor by SocialLoginPresenter.login. It passes the
 * credentials and the presenter's session listener to the login interactor, so the outcome arrives
 * through SessionListener.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

class CredentialsLoginTask implements Runnable {

    final SocialLoginPresenter presenter;
    final String username;
    final String password;

    CredentialsLoginTask(SocialLoginPresenter presenter, String username, String password) {
        this.presenter = presenter;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {

        presenter.loginInteractor.login(username, password, presenter.sessionListener);
    }
}
