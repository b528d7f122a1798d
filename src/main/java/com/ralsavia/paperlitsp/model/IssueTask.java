/*
 * Runs one IssueLoader load. prepareIssue builds the issue and the callback gets onDownloadStart;
 * then folio issues fetch their asset, archived issues use fetchIssue and the rest use
 * loadFromCache.
 */
package com.ralsavia.paperlitsp.model;

import com.ralsavia.reader.util.cache.ResultCallback;

class IssueTask implements Runnable {
	final IssueLoader issueLoader;
	final ResultCallback callback;
	final boolean openReader;
	
	IssueTask(IssueLoader owner, ResultCallback callback, boolean flag) {
		issueLoader = owner;
		this.callback = callback;
		openReader = flag;
	}
	
	@Override
	public void run() {
		try {
			issueLoader.prepareIssue();
			callback.onDownloadStart(issueLoader.issue);
			
			if (issueLoader.issue.isFolio()) {
				issueLoader.downloadAsset(callback);
			} else {
				if (issueLoader.issue.hasArchive()) {
					issueLoader.fetchIssue(openReader, callback);
				} else {
					issueLoader.loadFromCache(callback);
				}
			}
			
		} catch (Exception err) {
			// Any exception from these steps reaches the callback only as a posted error.
			issueLoader.notifyError(callback, err);
		}

	}
}
