/*
 * Runnable posted by SearchTask that reports one searched page, with the request id, to the task's
 * callback.
 */
package com.ralsavia.pdf.render;

class PageDoneNotifier implements Runnable {
	final SearchTask task;
	final int pageNo;
	
	PageDoneNotifier(SearchTask task, int pageNo) {
		this.task = task;
		this.pageNo = pageNo;
	}

	@Override
	public void run() {
		task.callback.onPageSearched(task.requestId, pageNo);
	}

}
