/*
 * Shows the sign-in loading spinner when a login-started broadcast arrives. animateSpinner with
 * VISIBLE makes the spinner visible as its fade-in starts. The receiver is registered only while
 * SPSignInActivity is resumed.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralsavia.reader.util.debug.Logger;

class LoginStartedReceiver extends BroadcastReceiver {
    final SPSignInActivity activity;

    LoginStartedReceiver(SPSignInActivity signInActivity) {
        activity = signInActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("BroadcastReceiver called: SPSignInActivity.loginStarted");
        Logger.debug("Login started intent received");
        activity.animateSpinner(View.VISIBLE);
    }

}
