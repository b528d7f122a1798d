/*
 * Finishes SPSignInActivity with RESULT_OK when an application-selected broadcast arrives, and
 * passes the broadcast's extras on as the activity result, which the splash screen then reads.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralsavia.reader.util.debug.Logger;

class ApplicationSelectedReceiver extends BroadcastReceiver {
    final SPSignInActivity activity;

    ApplicationSelectedReceiver(SPSignInActivity signInActivity) {
        activity = signInActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("BroadcastReceiver called: SPSignInActivity.applicationSelected");
        Bundle extras = intent.getExtras();
        // The whole extras bundle becomes the result intent's extras, with no keys filtered out.
        activity.finishWithResult(extras);
    }

}
