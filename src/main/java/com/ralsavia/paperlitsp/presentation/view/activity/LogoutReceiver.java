/*
 * On a logout broadcast, calls the presenter's onStart and then puts the login fragment back in
 * the container, reusing one already held under its tag.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.reader.util.debug.Logger;

class LogoutReceiver extends BroadcastReceiver {
    final SPSignInActivity activity;

    LogoutReceiver(SPSignInActivity signInActivity) {
        activity = signInActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("BroadcastReceiver called: SPSignInActivity.logout");
        activity.presenter.onStart();
        activity.showLoginFragment();
    }

}
