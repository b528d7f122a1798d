/*
 * Runnable that reports the end of a search to the task's callback.
 */
package com.ralsavia.pdf.render;

class SearchDoneNotifier implements Runnable {
	final SearchTask task;
	
	SearchDoneNotifier(SearchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onSearchDone(task.requestId);
	}
}
