/*
 * Click handler that passes the clicked view's context to SocialProfileFragment.login, which asks
 * the provider to log out.
 */
package com.ralsavia.reader.fragment.social;

import android.view.View;

/**
 * Logout process
 *
 */
class LoginButtonListener implements View.OnClickListener {

    final SocialProfileFragment fragment;

    LoginButtonListener(SocialProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.login(view.getContext());
    }
}
