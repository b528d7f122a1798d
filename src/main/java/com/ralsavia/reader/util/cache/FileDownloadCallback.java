/*
 * Wraps another callback so that a successful issue download leads to a lookup of the issue's
 * metadata file in the cache and a ready notice posted to the main thread. Failures reach the
 * wrapped callback as a detail-free error, also on the main thread.
 */
package com.ralsavia.reader.util.cache;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.cache.Issue;

import java.io.File;
import java.io.IOException;

class FileDownloadCallback extends ResultCallback {

    final PageCache cache;
    final ResultCallback delegate;

    FileDownloadCallback(PageCache cache, ResultCallback delegate) {
        super();

        this.cache = cache;
        this.delegate = delegate;
    }

    @Override
    public void onDownloadSuccess(Issue source) {
        super.onDownloadSuccess(source);

        String url = source.getMetadataUrl();
        if (url != null) {
            try {
                // Looks the file up with a maximum age of 3600; nothing is posted when the
                // metadata URL is null or no file exists.
                File cached = cache.getCachedFile(url, 3600, false, false);
                if (cached != null && cached.exists()) {
                    ReaderApplication.postOnMainThread(new FileReadyNotifier(this, cached));
                }
            }
            catch (IOException ex) {
                // An IO failure goes through onDownloadError, so the wrapped callback receives
                // onFileError with null arguments.
                onDownloadError(ex);
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onDownloadError(Exception ex) {
        super.onDownloadError(ex);

        ReaderApplication.postOnMainThread(new ErrorNotifier(this));
    }

}
