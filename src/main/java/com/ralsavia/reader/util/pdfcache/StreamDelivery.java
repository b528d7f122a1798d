/*
 * Posted by StreamOpener on its handler, so the opened stream reaches the consumer on the
 * handler's thread.
 */
package com.ralsavia.reader.util.pdfcache;

import java.io.InputStream;

class StreamDelivery implements Runnable {

    final StreamOpener opener;
    final InputStream stream;

    StreamDelivery(StreamOpener opener, InputStream stream) {
        this.opener = opener;
        this.stream = stream;
    }

    @Override
    public void run() {
        opener.callback.onStream(stream);
    }
}
