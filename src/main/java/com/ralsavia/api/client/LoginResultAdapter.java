package com.ralsavia.api.client;

/**
 * Only failures reach the account, which is reset. Success needs no action here.
 */
class LoginResultAdapter implements AuthCallback {

    final GoogleLoginListener loginListener;

    LoginResultAdapter(GoogleLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
        loginListener.client.account.reset();
    }
}
