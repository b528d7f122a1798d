package com.ralsavia.reader.fragment.archive;

import com.ralsavia.reader.config.PublicationInfo;

/**
 * ArchiveFragment inserts the issue in name order and ignores a name that is already listed.
 */
public interface IssueSelectionListener {
	
	/**
	 * @param issue info about the selected issue.
	 */
	void onIssueSelected(PublicationInfo issue);

}
