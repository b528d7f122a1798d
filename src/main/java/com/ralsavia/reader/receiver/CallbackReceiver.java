/*
 * Calls the listener's onNotified for every broadcast delivered to it, ignoring the intent's
 * action and extras entirely.
 */
package com.ralsavia.reader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallbackReceiver extends BroadcastReceiver {

    private CallbackListener listener;

    public CallbackReceiver(CallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onNotified();
    }
}
