/*
 * Fetches a feed in slices on a background executor and keeps them merged in one FeedItemList.
 * load stores the size, offset and callback, then queues the interactor itself. run calls the API
 * and posts one notifier per outcome to the main-thread runner: empty or end for an empty result,
 * first page for offset 0, and otherwise append and possibly end. currentPage is shared with the
 * notifiers, which read it when they run; after reset, a non-zero load finds nothing held and
 * returns without notifying.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.api.client.ApiException;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.data.user.FeedItemList;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

import java.io.IOException;

/**
 * This interactor retrieves pages from the API service and notifies the caller
 * about the events via the callback interface.
 */
public class PagedLoadInteractor implements PagedInteractor {
    PagedCallback callback;
    /**
     * Holds the accumulated items from the offset-0 fetch onward; null before that fetch and after
     * reset.
     */
    FeedItemList currentPage;

    private int pageSize;
    /**
     * Used as an item offset: a later load merges only when this equals the held item count.
     */
    private int pageNumber;

    private final RalsaviaApiService api;
    private final TaskExecutor repository;
    private final TaskRunner mainThread;

    public PagedLoadInteractor(RalsaviaApiService api, TaskExecutor executor, TaskRunner mainThread) {
        this.api = api;
        this.repository = executor;
        this.mainThread = mainThread;
    }

    @Override
    public void load(int size, int page, PagedCallback callback) {
        this.pageSize = size;
        this.pageNumber = page;
        this.callback = callback;
        // Run the query on the repository executor
        repository.execute(this);
    }

    @Override
    public void run() {
        try {
            // Make the API query and deliver the results
            FeedItemList wall = api.getChannel(pageSize, pageNumber);
            // An empty result means nothing exists at offset 0, or, at any other offset, that
            // reading has gone past the last item.
            if (wall.getCount() == 0) {
                if(pageNumber == 0) {
                    notifyEmpty();
                } else {
                    notifyEnd();
                }
            } else {
                if (pageNumber == 0) {
                    currentPage = wall;
                    notifyFirstPage();
                } else {
                    FeedItemList page = currentPage;
                    if (page == null) {
                        // reset() cleared the held pages while this load was running.
                        return;
                    }
                    int totalItems = Integer.parseInt(page.getTotalItems());
                    // Example: 20 items are held and totalItems is 45, so load(20, 20) merges; if
                    // that brings the count to 40, load(20, 40) must follow, while a repeat of
                    // load(20, 20) no longer matches and is skipped.
                    if (pageNumber == page.getCount() && pageNumber < totalItems) {
                        // Merge the new page data
                        page.addItems(wall);
                        notifyPageAppended();
                    }
                    // This check runs even when no merge happened, so a repeated request at an
                    // already covered offset still reports the end once the count reaches
                    // totalItems.
                    if (page.getCount() >= totalItems) {
                        notifyEnd();
                    }
                }

            }
        } catch (IOException | ApiException error) {
            notifyError(new PagedErrorResult(this, error));
        }
    }

    private void notifyPageAppended() {
        mainThread.post(new PagedAppendNotifier(this));
    }

    private void notifyEnd() {
        mainThread.post(new PagedEndNotifier(this));
    }

    private void notifyEmpty() {
        mainThread.post(new PagedEmptyNotifier(this));
    }

    private void notifyFirstPage() {
        mainThread.post(new PagedFirstPageNotifier(this));
    }

    private void notifyError(final KeyProvider error) {
        mainThread.post(new PagedErrorNotifier(this, error));
    }

    @Override
    public void reset() {
        // Does not cancel a queued or running load; run checks for the cleared list before
        // merging.
        currentPage = null;
        pageNumber = 0;
    }
}
