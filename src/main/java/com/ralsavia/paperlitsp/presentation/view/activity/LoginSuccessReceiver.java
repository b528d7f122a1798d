/*
 * On a login-success broadcast, swaps the sign-in container to the app list fragment. The action
 * string it listens for spells Signin with a lower-case i, and matching is exact, so senders must
 * use that spelling.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.reader.util.debug.Logger;

class LoginSuccessReceiver extends BroadcastReceiver {
    final SPSignInActivity activity;

    LoginSuccessReceiver(SPSignInActivity signInActivity) {
        activity = signInActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("BroadcastReceiver called: SPSigninActivity.loginSuccess");
        activity.showAppListFragment();
    }

}
