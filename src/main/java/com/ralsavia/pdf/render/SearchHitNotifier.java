/*
 * Runnable posted by SearchTask to deliver one hit, its page index and the task's requestId to the
 * task's callback.
 */
package com.ralsavia.pdf.render;

class SearchHitNotifier implements Runnable {
	
	final SearchTask task;
	final SearchResult result;
	final int pageIndex;
	
	SearchHitNotifier(SearchTask task, SearchResult result, int pageNo) {
		this.task = task;
		this.result = result;
		this.pageIndex = pageNo;
	}
	
	@Override
	public void run() {
		task.callback.onSearchHit(result, task.requestId, pageIndex);
	}
}
