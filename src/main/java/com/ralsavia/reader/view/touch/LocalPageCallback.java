/*
 * Opens a cached archive as a local web page. When the cached path is a directory, it builds a
 * file URL to its index.html with the original query string and opens it; otherwise it only logs a
 * warning.
 */
package com.ralsavia.reader.view.touch;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.util.cache.ResultCallback;
import com.ralsavia.reader.util.debug.Logger;

import java.io.File;

class LocalPageCallback extends ResultCallback {
    final ReaderGestureListener owner;
    final String query;

    LocalPageCallback(ReaderGestureListener owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void onFileReady(String key, File path) {

        if (path.isDirectory()) {
            String url;
            url = "file://" + path.getAbsolutePath() + "/index.html?" + query;

            ReaderApplication.openUrl(owner.readerView.getContext(), url);

        } else {
            Logger.warning("HandGestureDetector - onSingleTapConfirmed: the file is not a directory. There was an error, please check it.");
        }
    }

    @Override
    public void onFileError(String url, Exception e) {
        // Errors are only logged at debug level, and nothing is shown to the user.
        Logger.debug("HandGestureDetector - onSingleTapConfirmed/onUrlError: there was an error, please check it: "
                + e.getMessage());
    }
}
