/*
 * Runnable that reports a stored exception to a ResultCallback through onFileError, passing null
 * as the first argument.
 */
package com.ralsavia.reader.util.pdfcache;

import com.ralsavia.reader.util.cache.ResultCallback;

class RenderErrorNotifier implements Runnable {
    final PdfPageCache owner;
    final ResultCallback listener;
    final Exception error;

    RenderErrorNotifier(PdfPageCache owner, ResultCallback listener, Exception error) {
        this.owner = owner;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        this.listener.onFileError(null, this.error);
    }
}
