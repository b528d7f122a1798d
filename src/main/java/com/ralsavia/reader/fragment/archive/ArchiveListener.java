package com.ralsavia.reader.fragment.archive;

import java.util.ArrayList;

/**
 * refreshList calls this on every refresh, and the list passed in may be null when there are no
 * issues.
 */
public interface ArchiveListener {

	/**
	 * @param issues the currently loaded issues.
	 */
	void onIssuesChanged(ArrayList<ArchiveIssue> issues);

}
