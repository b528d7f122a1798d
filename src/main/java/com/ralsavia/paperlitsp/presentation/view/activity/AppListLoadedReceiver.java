/*
 * Hides the sign-in screen's loading spinner when the app-list-loaded local broadcast arrives.
 * SPSignInActivity registers this receiver only while it is resumed, so broadcasts sent while it
 * is paused are missed.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralsavia.reader.util.debug.Logger;

class AppListLoadedReceiver extends BroadcastReceiver {
    final SPSignInActivity activity;

    AppListLoadedReceiver(SPSignInActivity signInActivity) {
        activity = signInActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("BroadcastReceiver called: SPSignInActivity.appListLoaded");
        activity.animateSpinner(View.GONE);
    }

}
