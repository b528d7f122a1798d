/*
 * Posted by StreamOpener when opening fails; it hands a null stream to the opener's consumer.
 */
package com.ralsavia.reader.util.pdfcache;

class FailureDelivery implements Runnable {

    final StreamOpener opener;

    FailureDelivery(StreamOpener opener) {
        this.opener = opener;
    }

    @Override
    public void run() {
        opener.callback.onStream(null);
    }
}
