/*
 * Posted by IssuesPresenterImpl to tell its current view, on the UI runner, to clear.
 */
package com.ralsavia.paperlitsp.interactor;

class NotifyCleared implements Runnable {

    final IssuesPresenterImpl owner;

    NotifyCleared(IssuesPresenterImpl _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        owner.callback.onCleared();
    }
}
