/*
 * Sorts a loaded issue list in place by title before passing it on. Null or empty lists are passed
 * on unsorted, and with no wrapped callback nothing happens.
 */
package com.ralsavia.reader.archive;

import com.ralsavia.reader.config.PublicationInfo;

import java.util.ArrayList;
import java.util.Collections;

class SortingListCallback implements ArchiveCallback<ArrayList<PublicationInfo>> {

	final RemoteIssuesArchive owner;
	final ArchiveCallback callback;

	SortingListCallback(RemoteIssuesArchive owner, ArchiveCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void accept(ArrayList<PublicationInfo> issues) {
		if(this.callback != null) {
			if(issues != null && issues.size() > 0) {
				Collections.sort(issues, new IssueNameComparator(this));
			}

			this.callback.accept(issues);
		}

	}
}
