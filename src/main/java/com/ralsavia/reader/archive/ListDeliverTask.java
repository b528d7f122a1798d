/*
 * Runnable that loads the named archive's issues from LocalIssuesArchive using the given list and
 * hands the result to the callback.
 */
package com.ralsavia.reader.archive;

import java.util.ArrayList;

class ListDeliverTask implements Runnable {

	final LocalIssuesArchive owner;
	final ArchiveCallback callback;
	final String archiveName;
	final ArrayList issues;

	ListDeliverTask(LocalIssuesArchive owner, ArchiveCallback callback, String archiveName, ArrayList issues) {
		this.owner = owner;
		this.callback = callback;
		this.archiveName = archiveName;
		this.issues = issues;
	}

	@Override
	public void run() {
		// With no callback, the archive is not read at all.
		if(this.callback != null) {
			ArrayList result = this.owner.getArchivedIssues(this.archiveName, this.issues);
			this.callback.accept(result);
		}

	}
}
