/*
 * Shows issues from a given start index and supports clearing.
 */
package com.ralsavia.paperlitsp.interactor;

public interface PublicationsView extends Interactor {

    void showIssuesAt(ItemPageCallback itemPageCallback, int start);

    void onCleared();
}
