package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.api.client.ApiException;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.reader.bundles.BundleCatalog;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

import java.io.IOException;

/**
 * Retrieves a page of items and notifies the caller of the results via a passed in
 * callback interface. The work runs on the repository executor and the listener is
 * always called from the main thread.
 */
public class ItemPageInteractorImpl implements PublicationsView {

    private final RalsaviaApiService api;
    private final TaskExecutor repository;
    private final TaskRunner mainThread;

    private int pageIndex;
    /**
     * Kept across runs; null before the first successful load and after onCleared().
     */
    private volatile BundleCatalog currentPage;

    ItemPageCallback callback;

    public ItemPageInteractorImpl(RalsaviaApiService api, TaskExecutor executor, TaskRunner mainThread) {
        this.api = api;
        this.repository = executor;
        this.mainThread = mainThread;
    }

    @Override
    public void onCleared() {
        // The next run then treats its result as the first page again.
        currentPage = null;
        pageIndex = 0;
    }

    @Override
    public void showIssuesAt(ItemPageCallback callback, int channelPage) {
        // Store the parameters in the local copies
        this.callback = callback;
        // Also compared against the number of items already held in run().
        pageIndex = channelPage;
        // Deploy the interactor service
        repository.execute(this);
    }

    /**
     * Called by the repository executor service. Loads the page through the API
     * service and notifies the main thread of the results or of the error condition.
     */
    @Override
    public void run() {
        final BundleCatalog page = currentPage;
        // Deliver the already loaded page before fetching the new one
        if(page != null) {
            // A retained catalog is sent again first, so the view has data even if the request
            // then fails.
            notifyPageLoaded(page);
        }

        try {
            // Retrieve the requested page from the server
            final BundleCatalog newPage = api.getArticles(pageIndex);
            if (page == null) {
                // First and complete page of data
                currentPage = newPage;
                notifyPageLoaded(newPage);
            } else {
                // Check whether we are appending or the whole page was updated
                int totalItems = Integer.parseInt(page.getBundles().getString("totalItems"));
                // Merges only when the index equals the items already held and is below
                // totalItems: 20 held, total 45, index 20 merges, index 0 does not.
                if (pageIndex == page.getBundles().getBundles().size() && pageIndex < totalItems) {
                    // Merge the new page data on the main thread, where the view reads the catalog
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            page.mergeFrom(newPage);
                        }
                    });
                }
                // Sent whether or not a merge happened, always with the retained object.
                notifyPageUpdated(page);
            }
        } catch (IOException | ApiException error) {
            notifyError(new ItemPageErrorResult(this, error));
        }
    }

    private void notifyPageUpdated(final BundleCatalog item) {
        mainThread.post(new ItemPageUpdateNotifier(this, item));
    }

    private void notifyPageLoaded(final BundleCatalog catalog) {
        mainThread.post(new ItemPageReadyNotifier(this, catalog));
    }

    private void notifyError(final KeyProvider error) {
        mainThread.post(new ItemPageErrorNotifier(this, error));
    }
}
