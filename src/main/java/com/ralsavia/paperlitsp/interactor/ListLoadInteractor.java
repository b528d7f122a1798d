package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.api.client.ApiException;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.data.user.FeedList;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

import java.io.IOException;

/**
 * This interactor retrieves a list from the API service and notifies the
 * caller about the events via the callback.
 */
public class ListLoadInteractor implements ListInteractor {
    ListCallback callback;
    /**
     * Set only for a non-empty result; ListLoadedNotifier reads it on the main thread.
     */
    FeedList list;

    private final RalsaviaApiService api;
    private final TaskExecutor repository;
    private final TaskRunner mainThread;

    public ListLoadInteractor(RalsaviaApiService api, TaskExecutor executor, TaskRunner mainThread) {
        this.api = api;
        this.repository = executor;
        this.mainThread = mainThread;
    }

    @Override
    public void execute(ListCallback callback) {
        // No null check here: a null callback fails only when a notifier runs on the main thread.
        this.callback = callback;
        // Run the query on the repository executor
        repository.execute(this);
    }

    @Override
    public void run() {
        try {
            // Make the API query and deliver the results
            FeedList wall = api.getSettings();
            // An empty list is reported through onEmpty and never stored, so list keeps any
            // earlier result.
            if(wall.getItems().size() == 0){
                notifyEmpty();
            } else {
                list = wall;
                notifyLoaded();
            }
        } catch (IOException | ApiException error) {
            notifyError(new ListErrorResult(this, error));
        }
    }

    private void notifyEmpty(){
        mainThread.post(new ListEmptyNotifier(this));
    }

    private void notifyLoaded(){
        mainThread.post(new ListLoadedNotifier(this));
    }

    private void notifyError(final KeyProvider error) {
        mainThread.post(new ListErrorNotifier(this, error));
    }
}
