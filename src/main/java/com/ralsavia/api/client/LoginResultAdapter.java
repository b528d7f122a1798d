package com.ralsavia.api.client;

/**
 * Only failures are forwarded to the account. Success needs no action here.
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
        loginListener.client.account.onFailure();
    }
}
