/*
 * Runnable that tells a render request's listener its output is ready. It passes the file's
 * absolute path as the first argument and null as the file argument.
 */
package com.ralsavia.reader.util.pdfcache;

import java.io.File;

class FileReadyCallbackTask implements Runnable {

    final PdfPageCache cache;

    final RenderRequest renderRequest;
    final File file;

    FileReadyCallbackTask(PdfPageCache cache, RenderRequest renderRequest, File file) {
        this.cache = cache;
        this.renderRequest = renderRequest;
        this.file = file;
    }

    @Override
    public void run() {
        renderRequest.getListener().onFileReady(file.getAbsolutePath(), null);
    }
}
