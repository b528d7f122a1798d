/*
 * Runnable task that fetches a list and reports to a ListCallback.
 */
package com.ralsavia.paperlitsp.interactor;

public interface ListInteractor extends Interactor {
    void execute(ListCallback callback);
}
