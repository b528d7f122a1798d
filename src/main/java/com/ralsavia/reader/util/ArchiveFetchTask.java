/*
 * Runs HtmlCache.fetchArchive on the thread that fetchArchiveAsync starts for it. An IOException
 * from the fetch goes to the callback's onFailure before its stack trace is printed.
 */
package com.ralsavia.reader.util;

import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.IOException;

final class ArchiveFetchTask implements Runnable {
    final String url;
    final ResultCallback callback;
    final Issue item;

    ArchiveFetchTask(String url, ResultCallback callback, Issue item) {
        this.url = url;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            HtmlCache.fetchArchive(url, callback, item);
        } catch (IOException e) {
            callback.onFailure(e);
            e.printStackTrace();
        }
    }
}
