/*
 * Runs the folio load on a background task and keeps that task, so the cancel that load() triggers
 * through finishLoad can stop it before it delivers a folio.
 */
package com.ralsavia.reader.activity.folioreader;

import android.os.AsyncTask;

public class AsyncFolioLoader extends FolioLoader {
	private FolioLoadTask loadTask;

	@Override
	protected void startLoad(PPFolioReaderActivity activity, String path, boolean reload) {
		loadTask = new FolioLoadTask(this, activity);
		loadTask.execute(reload);
	}

	@Override
	protected void cancel() {
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
	}

	@Override
	public boolean isLoading() {
		// startLoad executes the task at once, so any task it created reads as loading here even
		// after it has finished.
		return loadTask != null && !loadTask.getStatus().equals(AsyncTask.Status.PENDING);
	}
}
