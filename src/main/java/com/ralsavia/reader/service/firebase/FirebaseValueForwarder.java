/*
 * A Firebase value listener that passes each snapshot's raw value, in list order, to every
 * callback currently held by its FirebaseSubscription.
 */
package com.ralsavia.reader.service.firebase;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.ralsavia.reader.util.debug.Logger;

/**
 * Listen for firebase changes at a particular path and forward
 * them to the registered listeners.
 */
class FirebaseValueForwarder implements ValueEventListener
{
    final FirebaseSubscription subscription;

    FirebaseValueForwarder(FirebaseSubscription subscription)
    {
        this.subscription = subscription;
    }
    
    @Override
    public void onDataChange(DataSnapshot snapshot)
    {
        Object value = snapshot.getValue();
        // The live list is read on each change, so callbacks added after start() also get values,
        // and none are called once stop() clears the list.
        for(FirebaseValueCallback callback : subscription.callbacks)
        {
            callback.onValue(value);
        }
    }

    @Override
    public void onCancelled(FirebaseError error)
    {
        Logger.error(error.getMessage());
    }
}
