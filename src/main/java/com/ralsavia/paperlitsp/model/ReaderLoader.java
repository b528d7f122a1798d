/*
 * Starts a folio load through the injected bookLoader and tracks it with state. startLoad sets the
 * loading state, creates a ReaderCallback and passes the listener's title and author as the ids;
 * the callback then sets state to done.
 */
package com.ralsavia.paperlitsp.model;

import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.reader.activity.folioreader.FolioLoader;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.util.cache.ResultCallback;

public class ReaderLoader extends FolioLoader {
	/**
	 * Filled by member injection, as ReaderLoaderInjector does; startLoad dereferences it.
	 */
	CacheListener bookLoader;

    private final int stateIdle = 0;
    private final int stateLoading = 1;
    private final int stateDone = 2;

    String issueName;
	int state = stateIdle;
	private ResultCallback callback = null;
	
	
	public ReaderLoader() {
		Injector.inject(this);
	}

	@Override
	protected boolean isLoading() {
		return (state == stateLoading);
	}

	@Override
	protected void startLoad(PPFolioReaderActivity listener, String origin, boolean autoOpen) {
		state = stateLoading;
		issueName = origin;
		callback = new ReaderCallback(this, listener, autoOpen);

		bookLoader.onFileUpdated(listener.getIssueTitle(), listener.getAuthor());
		bookLoader.onComplete(callback);
	}

	@Override
	protected void cancel() {
		callback = null;
	}

}
