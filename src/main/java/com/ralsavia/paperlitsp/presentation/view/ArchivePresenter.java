/*
 * Loads archive feeds through the list interactor when start is called. Results are forwarded to
 * the listener set with setListener, and a result that arrives while no listener is set is
 * dropped. Empty and error results are handled in ArchivePresenterCallbacks.
 */
package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.data.user.FeedList;
import com.ralsavia.paperlitsp.interactor.ListCallback;
import com.ralsavia.paperlitsp.interactor.ListInteractor;

public class ArchivePresenter {
    ArchiveListener listener;
    private ListCallback callback = new ArchivePresenterCallbacks(this);
    private final ListInteractor interactor;


    public ArchivePresenter(ListInteractor interactor) {
        this.interactor = interactor;
    }

    public void setListener(ArchiveListener view) {
        listener = view;
    }

    public void start() {
        loadItems();
    }

    private void loadItems() {
        interactor.execute(callback);
    }

    void onLoaded(FeedList items) {
        if(listener != null){
            listener.onLoaded(items);
        }
    }
}
