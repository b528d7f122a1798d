/*
 * Hides the sign-in loading spinner when a login-fail broadcast arrives by asking SPSignInActivity
 * to fade it out. The broadcast's extras are not read, and nothing else about the failure is shown
 * here.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralsavia.reader.util.debug.Logger;

class LoginFailReceiver extends BroadcastReceiver {
    final SPSignInActivity activity;

    LoginFailReceiver(SPSignInActivity signInActivity) {
        activity = signInActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("BroadcastReceiver called: SPSignInActivity.loginFail");
        activity.animateSpinner(View.GONE);
    }

}
