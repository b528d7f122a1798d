/*
 * Receives the subscription flag that SubscriptionReceiver reads from each broadcast.
 */
package com.ralsavia.reader.receiver;

public interface SubscriptionListener {
    void onSubscriptionsChanged(boolean hasSubscriptions);
}
