/*
 * Runnable that reports a failed render to the request's listener through onFileError. It passes
 * null for both the URL and the exception.
 */
package com.ralsavia.reader.util.pdfcache;

class ErrorCallbackTask implements Runnable {

    final PdfPageCache cache;

    final RenderRequest renderRequest;

    ErrorCallbackTask(PdfPageCache cache, RenderRequest renderRequest) {
        this.cache = cache;
        this.renderRequest = renderRequest;
    }

    @Override
    public void run() {
        renderRequest.getListener().onFileError(null, null);
    }
}
