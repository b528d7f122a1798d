/*
 * Runs DownloadTasks one at a time. enqueue merges a new task into an equal waiting one and starts
 * the head when nothing runs. The queue listens on each task, so onComplete frees the slot and
 * starts the next task. A one-shot callback can be armed for the next completion.
 */
package com.ralsavia.reader.config;

import android.net.Uri;

import com.ralsavia.reader.util.DismissListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadQueue implements DownloadListener {

    private final List<DownloadTask> queue = new CopyOnWriteArrayList<>();
    private DownloadTask current;
    private DismissListener completionCallback;

    /**
     * The caller's listener is added before the queue's, so the caller hears of completion first;
     * the task returned may be an existing one with the same download URI.
     */
    public DownloadTask enqueue(Uri url, Uri uri, String localPath, DownloadListener listener) {
	    DownloadTask downloadTask = new DownloadTask(url, uri, localPath);

        downloadTask.addListener(listener);
        downloadTask.addListener(this);
	    DownloadTask result= addOrMerge(downloadTask);
	    return result;
    }

	/**
	 * Only waiting tasks are searched, since the running one was already removed; on a match the
	 * new task's listeners, minus the queue, move onto the existing task.
	 */
	private DownloadTask addOrMerge(DownloadTask downloadTask) {
		if(!queue.contains(downloadTask)) {
			queue.add(downloadTask);
	    } else{
		    int index = queue.indexOf(downloadTask);
		    DownloadTask other=queue.get(index);
		    downloadTask.removeListener(this);
		    other.addListeners(downloadTask.getListeners());
		    downloadTask=other;
	    }
	    startNext();
	    return downloadTask;
	}

	private void startNext() {
	    if(queue.size() > 0 && current == null) {
            current = queue.remove(0);
            current.execute();
        }
    }

    // Moves a task queued past the third slot, with its neighbours, to the front of the queue.
    public void prioritize(DownloadTask downloadTask) {
        // indexOf gives -1 for an unknown task, leaving the order alone. For index 5 it swaps
        // positions 0 and 5, 1 and 6, then 2 and 4, so the task lands first with its successor and
        // predecessor after it; for index 3 the third swap is skipped.
        int oldIndex = queue.indexOf(downloadTask);
        if (oldIndex > 2) {
            Collections.swap(queue, 0, oldIndex);
            if (oldIndex + 1 < queue.size())
                Collections.swap(queue, 1, oldIndex + 1);
            if (oldIndex - 1 > 2)
                Collections.swap(queue, 2, oldIndex - 1);
        }
    }

	@Override
	public void onComplete(DownloadTask downloadTask) {
		// Clearing current first lets startNext run the next waiting task; the callback is nulled
		// so it fires once.
		current=null;
        downloadTask.removeListener(this);
        if(completionCallback != null) {
            completionCallback.onDismiss();
            completionCallback = null;
        }
		startNext();	
	}

	@Override
	public void onProgress(int progress, int contentLength) {
		
	}

    public void clear() {
        queue.clear();
    }

    // Drops a task that is still waiting; a running task finishes and reports as usual.
    public void cancel(DownloadTask downloadTask) {
        queue.remove(downloadTask);
    }

    /**
     * Waiting tasks are discarded, so the callback fires when the running task, or a later one,
     * completes.
     */
    public void setCompletionCallback(DismissListener completionCallback) {
        this.clear();
        this.completionCallback = completionCallback;
    }
}
