/*
 * Handles the outcome of sending one restore purchase record for RcsRestoreTransactionsIterator. A
 * success bumps the iterator's first result counter and moves on, a returned error moves on
 * without counting, and a send that failed goes back to the iterator's onIterationDone until its
 * completed count reaches 3.
 */
package com.ralsavia.reader.rcs;

import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.util.IterationCallback;
import com.ralsavia.reader.util.debug.Logger;

class RcsRestoreRequestCallback implements Callback<RegistrationResult> {

    final RcsRestoreTransactionsIterator iterator;
    final IterationCallback callback;
    RcsRestoreRequestCallback(final RcsRestoreTransactionsIterator iterator, final IterationCallback callback) {
        this.iterator = iterator;
        this.callback = callback;
    }

    @Override
    public void onResult(final RegistrationResult result) {
        Logger.debug("RCSRestoreTransactionsIterator request result: " + result.toString());
        switch (result) {
            case SUCCESS:
                // getResult()[0] is an Integer, so this unboxes, adds one and reboxes; a null
                // element there would throw. Starting from 0, two successful sends leave it at 2.
                iterator.getResult()[0]++;
                callback.proceed();
                break;

            case SENT_RETURNED_ERROR:
                callback.proceed();
                break;

            case NOT_SENT:
                // Retries happen while getCompletedCount is 0, 1 or 2; from 3 on, the callback
                // proceeds to the next transaction.
                if(iterator.getCompletedCount()<3){
	                Logger.debug("RCSRestoreTransactionsIterator "+String.format("Retrying... (number: %d)", iterator.getCompletedCount()));
	                iterator.onIterationDone(callback);
                }
                else{
                	Logger.debug("RCSRestoreTransactionsIterator retrying max count reached. Go ahead with next");
                	callback.proceed();
                }
                break;

            // Any other result is only logged above, with neither a count nor a proceed call.
            default:
        }
    }
}
