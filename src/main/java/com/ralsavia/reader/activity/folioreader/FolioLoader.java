/*
 * Base for folio loaders. load() first tears down earlier work by clearing the issue archive
 * queue, detaching the activity from the old folio and cancelling what is running, then asks the
 * subclass to start anew. openFolio is what a finished load calls to wire the folio to the
 * activity.
 */
package com.ralsavia.reader.activity.folioreader;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.config.DownloadQueue;
import com.ralsavia.reader.folio.Folio;
import com.ralsavia.reader.util.DismissListener;

public abstract class FolioLoader {

	public final void load(PPFolioReaderActivity activity, Folio previousFolio, String path, boolean reload) {
		finishLoad(activity, previousFolio, null);
		startLoad(activity, path, reload);
	}

	// template methods to be implemented in subclasses
	protected abstract void startLoad(PPFolioReaderActivity activity, String path, boolean reload);
	protected abstract void cancel();
	protected abstract boolean isLoading();

	public void finishLoad(final PPFolioReaderActivity activity, final Folio previousFolio, final DismissListener callback) {
		DownloadQueue issueArchive = ReaderApplication.getInstance().getIssueArchive();
		// With a callback the archive queue is kept and told whom to notify; without one, as
		// load() passes, the queue is cleared.
		if (callback != null) {
			issueArchive.setCompletionCallback(callback);
		} else {
			issueArchive.clear();
		}

		if (previousFolio != null) {
			previousFolio.removeListener(activity);
		}

		cancel();
	}

	public void openFolio(PPFolioReaderActivity activity, Folio config, boolean reload) {
		// A null folio leaves the activity as it was. The listener is set before setIssue so the
		// folio can already report to the activity.
		if (config != null) {
			config.setListener(activity);
			activity.setIssue(config, reload);
		}
	}
}
