/*
 * Opens a decoded stream for a file through PdfPageCache.diskStorage on the thread that runs it.
 * It then posts the outcome to the given Handler: StreamDelivery with the stream, or
 * FailureDelivery with null when an IOException occurs. The consumer is therefore called on the
 * handler's thread, not the opening thread.
 */
package com.ralsavia.reader.util.pdfcache;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class StreamOpener implements Runnable {

    final PdfPageCache cache;
    final File file;
    final Handler handler;
    final StreamConsumer callback;

    StreamOpener(PdfPageCache cache, File file, Handler handler, StreamConsumer callback) {
        this.cache = cache;
        this.file = file;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final InputStream inputStream = cache.diskStorage.openDecodedStream(file);
            handler.post(new StreamDelivery(this, inputStream));
        } catch (final IOException e) {
            handler.post(new FailureDelivery(this));
        }
    }
}
