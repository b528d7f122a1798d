/*
 * Loads a cached publication file off the main thread and turns it into a TableOfContents.
 * loadPublication stores the file name and view, then hands the interactor itself to the storage
 * executor. run fetches the file from the page cache, parses it, and posts either a
 * FileLoadedNotifier or a FileErrorNotifier to the main-thread runner. Both notifiers read the
 * callback field when they run, and run reads fileName when it starts, so a second loadPublication
 * before the first finishes replaces the values that the pending work uses.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.reader.cache.TableOfContents;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.ralsavia.reader.util.cache.PageCache;

import java.io.File;
import java.io.IOException;

public class FileReadInteractor implements PublicationPresenter {

    private final TaskExecutor storage;
    private final TaskRunner mainThread;
    private final PageCache fileCache;

    private String fileName;

    PublicationView callback;

    public FileReadInteractor(TaskExecutor executor, TaskRunner mainThread, PageCache cache) {
        storage = executor;
        this.mainThread = mainThread;
        fileCache = cache;
    }

    @Override
    public void loadPublication(String fileName, PublicationView callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Interactor callback cannot be null.");
        }
        this.fileName = fileName;
        this.callback = callback;

        // The interactor is queued as its own task, so run executes on the storage executor's
        // thread rather than the caller's.
        storage.execute(this);
    }

    @Override
    public void run() {
        try {
            // Get the cached file
            final File file = fileCache.getCachedFileSync(fileName, true);

            // Parse the table of contents
            final TableOfContents tableOfContents = new TableOfContents().setDataFromFile(file);
            // Deliver the table of contents to the view on the main thread
            notifySuccess(tableOfContents);
        } catch (IOException error) {
            notifyError(new IoErrorResult(this, error));
        }
    }

    private void notifySuccess(final TableOfContents catalog) {
        mainThread.post(new FileLoadedNotifier(this, catalog));
    }

    private void notifyError(final KeyProvider error) {
        mainThread.post(new FileErrorNotifier(this, error));
    }
}
