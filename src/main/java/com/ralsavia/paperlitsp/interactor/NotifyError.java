/*
 * Posted by IssuesPresenterImpl to deliver a failure result to whichever view the presenter holds
 * when this runs.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;

class NotifyError implements Runnable {
    final IssuesPresenterImpl owner;
    final KeyProvider error;

    NotifyError(IssuesPresenterImpl _owner, KeyProvider _error) {
        owner = _owner;
        error = _error;
    }

    @Override
    public void run() {
        owner.callback.onError(error);
    }
}
