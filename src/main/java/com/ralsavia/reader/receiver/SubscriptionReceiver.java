/*
 * Reads a boolean subscription flag from each broadcast and passes it to the listener.
 */
package com.ralsavia.reader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SubscriptionReceiver extends BroadcastReceiver {

    private SubscriptionListener listener;

    public SubscriptionReceiver(SubscriptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An absent extra reads as false, so the listener is told there are no subscriptions.
        boolean hasSubscriptions = intent.getBooleanExtra("it.rcs.gazzettadigitaledition.hasRCSSubscriptions", false);
        listener.onSubscriptionsChanged(hasSubscriptions);
    }
}
