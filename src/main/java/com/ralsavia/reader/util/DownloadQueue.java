/*
 * Downloads queued URLs through PageCache one at a time. processNext takes the head of the pending
 * list only when no request is in flight. DownloadQueueListener clears busy on either success or
 * error and calls processNext again, so the queue drains itself.
 */
package com.ralsavia.reader.util;

import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadQueue {
	
    private final PageCache loader;
    private final CopyOnWriteArrayList<String> pending;
    boolean busy = false;
    private final ResultCallback listener = new DownloadQueueListener(this);

    public DownloadQueue(CopyOnWriteArrayList<String> pending, PageCache loader) {
        this.pending = pending;
        this.loader = loader;
    }
    
    public DownloadQueue() {
        this(new CopyOnWriteArrayList<String>(), PageCache.getInstance());
    }
    
    public void clear() {
        this.pending.clear();
    }
    
    final void processNext() {
        if(this.busy) return;
        if(this.pending.isEmpty()) { return; }
        this.busy = true;
        this.loader.getCachedUrlAsync(this.pending.remove(0), this.listener);
    }
    
}
