/*
 * Logout listener given to the Google connector's share; on logout it starts LoginPresenter's
 * authentication check via showLoggedIn.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.reader.social.LogoutListener;

class LoginLogoutCallback implements LogoutListener {
    final LoginPresenter presenter;

    LoginLogoutCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLogout() {
        this.presenter.showLoggedIn();
    }
}
