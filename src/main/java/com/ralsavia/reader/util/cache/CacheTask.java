/*
 * Holds one queued cache request: the URL to load, its key, the issue it belongs to and the
 * callback to notify. All four values are set once in the constructor and only read afterwards.
 */
package com.ralsavia.reader.util.cache;

import com.ralsavia.reader.cache.Issue;

class CacheTask {

    private final String url, key;
    private final ResultCallback callback;
    private final Issue source;

    CacheTask(String url, String key, Issue source, ResultCallback callback) {
        super();

        this.url = url;
        this.key = key;
        this.callback = callback;
        this.source = source;
    }

    public String getUrl() {
        return this.url;
    }

    public String getKey() {
        return this.key;
    }

    public Issue getSource() {
        return this.source;
    }

    public ResultCallback getCallback() {
        return this.callback;
    }

}
